/*
 * Formats a localized loading-error message from a throwable, then shows it as a toast on the main
 * dispatcher.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.application.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadErrorToastTask(error: Throwable) {
    // A null throwable message falls back to the text "Unknown error".
    val errorMessage = MyApplication.appContext.resources.getString(com.sylerel.medical.app.R.string.error_loading_content, error.message ?: "Unknown error")
    withContext(Dispatchers.Main.immediate) {
        errorToastShower(errorMessage)
    }
}
