/*
 * Shows error text to the user as a long toast. handleAndShowError logs the throwable, records it
 * through ExceptionUtils and then toasts the message ExceptionUtils derives from it, using the
 * activity as the context.
 */
package com.sylerel.medical.app.ui.common

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.Log

/**
 * Error messages shown to the user as long toasts.
 */
class ErrorToast {
    companion object {
        private const val TAG = "ErrorToast"

        /** The error dialog's close button, as DialogClickDispatcher calls it. */
        fun onErrorDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun show(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun handleAndShowError(activity: Activity, e: Throwable) {
            Log.e(TAG, e) { "handleAndShowError" }
            ExceptionUtils.crashlyticsRecordException(e)
            show(activity, ExceptionUtils.getMessage(e))
        }
    }
}
