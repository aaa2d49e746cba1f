/*
 * Forwards to showProgressBar. The click handler calls it on the main dispatcher.
 */
package com.sylerel.medical.app.ui.detailscreen

fun showProgressBarAction(context: BaseDetailActivity) {
    context.showProgressBar()
}
