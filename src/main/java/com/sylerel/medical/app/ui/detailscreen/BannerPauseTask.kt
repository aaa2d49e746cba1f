/*
 * Pauses the detail screen's banner by calling its pauseBanner method.
 */
package com.sylerel.medical.app.ui.detailscreen

fun BaseDetailActivity.bannerPauseTask() {
    pauseBanner()
}
