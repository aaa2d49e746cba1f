/*
 * Formats a throwable's message into a localized error string, then shows it as a toast on the
 * main thread.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showErrorToastAction(error: Throwable) {
    val application = MyApplication.appContext
    // A null message becomes "Unknown error".
    val errorMessage = application.getResources().getString(R.string.error_with_message, error.message ?: "Unknown error")

    val immediate = Dispatchers.Main.immediate
    withContext(immediate) {
        errorMessageToastAction(errorMessage)
    }
}
