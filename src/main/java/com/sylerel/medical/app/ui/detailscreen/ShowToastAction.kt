/*
 * Shows the watch-later-changed toast. showToastOnMainAction calls it on the main dispatcher.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication

fun showToastAction() {
    MyApplication.showToast(R.string.watch_later_list_changed)
}
