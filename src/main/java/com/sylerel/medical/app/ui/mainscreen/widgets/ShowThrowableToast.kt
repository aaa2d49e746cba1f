/*
 * Formats a throwable's message into a localized error string and shows it as a toast on the main
 * thread.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShowThrowableToast(throwable: Throwable) {
    val message: String = MyApplication.appContext.resources.getString(
        R.string.something_went_wrong_s,
        throwable.message ?: "Unknown error"
    )
    // Immediate runs the block inline when the caller is already on the main thread, instead of
    // dispatching again.
    withContext(Dispatchers.Main.immediate) {
        ShowErrorToast(message)
    }
}
