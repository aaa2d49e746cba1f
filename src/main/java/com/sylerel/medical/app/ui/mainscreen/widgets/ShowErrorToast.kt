/*
 * Shows an error toast with the given text, using the application context.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.common.ErrorToast

internal fun ShowErrorToast(message: String) {
    ErrorToast.show(MyApplication.appContext, message)
}
