/*
 * Turns throwables into text and sends them to Firebase Crashlytics. The reporting methods catch
 * any failure of the reporting itself and write it to the log instead of throwing.
 */
package com.sylerel.medical.app.utils

import android.os.Build
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

object ExceptionUtils {
    private const val TAG = "ExceptionUtils"

    @JvmStatic
    fun getMessage(e: Throwable?): String {
        // The localized message is tried first, then the plain message. A null throwable gives
        // "Exception of type null with no message".
        return e?.localizedMessage ?: e?.message ?: "Exception of type ${e?.javaClass?.simpleName} with no message"
    }

    fun crashlyticsRecordException(e: Throwable?) {
        try {
            // A null e makes `!!` throw NullPointerException. The catch below handles it, so it is
            // logged rather than recorded.
            FirebaseCrashlytics.getInstance().recordException(e!!)
        } catch (e1: Throwable) {
            Log.e(TAG, e1) { "crashlyticsRecordException failed for: $e" }
        }
    }

    fun crashlyticsRecordException(e: Throwable?, message: String?) {
        try {
            // Null or empty messages are skipped. A non-empty one becomes a Crashlytics log line
            // sent with the next report.
            if (!TextUtils.isEmpty(message)) {
                FirebaseCrashlytics.getInstance().log(message!!)
            }
            FirebaseCrashlytics.getInstance().recordException(e!!)
        } catch (e1: Throwable) {
            Log.e(TAG, e1) { "crashlyticsRecordException failed for: $e, message=$message" }
        }
    }

    fun setCustomKey() {
        // joinToString uses ", ", giving for example "arm64-v8a, armeabi-v7a".
        val supportedABIs = "${Build.SUPPORTED_ABIS.joinToString()}"
        com.google.firebase.ktx.Firebase.crashlytics.setCustomKey("ABI", supportedABIs)
    }

    fun stackTraceToString(e: Throwable): String {
        val info = StringBuilder()
        val element = e.stackTrace
        // Writes one frame per line, each ending in a newline. The message and cause are not
        // included.
        for (line in element) {
            val string = line.toString()
            info.append(string).append("\n")
        }
        return info.toString()
    }
}
