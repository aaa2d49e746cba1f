package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.application.MyApplication

/**
 * Shows a fixed resource message; callers must be on the main thread.
 */
fun showToastAction() {
    MyApplication.showToast(2131952130)
}
