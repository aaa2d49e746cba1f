/*
 * Shows the watch-later-changed toast through the application's showToast helper.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication

fun showDefaultToastAction() {
    MyApplication.showToast(R.string.watch_later_list_changed)
}
