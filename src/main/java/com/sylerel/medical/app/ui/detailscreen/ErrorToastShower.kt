/*
 * Shows the message in an ErrorToast, built from the application context.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.common.ErrorToast

fun errorToastShower(message: String) {
    ErrorToast.show(MyApplication.appContext, message)
}
