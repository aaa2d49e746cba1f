/*
 * Shows an error message through ErrorToast using the application context rather than an activity.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.common.ErrorToast

fun errorMessageToastAction(errorMessage: String) {
    ErrorToast.show(MyApplication.appContext, errorMessage)
}
