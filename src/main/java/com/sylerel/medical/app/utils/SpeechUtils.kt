/*
 * Starts free-form speech recognition through the given ActivityResultLauncher, but only after
 * checking that some activity can handle the intent. If none is found, onSpeechNotAvailable
 * receives an Exception instead. Any exception thrown while building, querying or launching is
 * logged, passed to ExceptionUtils.crashlyticsRecordException, and also delivered to
 * onSpeechNotAvailable.
 */
package com.sylerel.medical.app.utils

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResultLauncher

private const val TAG = "SpeechUtils"

fun launchSpeechRecognition(
    activity: Activity,
    launcher: ActivityResultLauncher<Intent>,
    onSpeechNotAvailable: (Throwable) -> Unit,
    promptMessage: String = "Say something"
) {
    runCatching {
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_PROMPT, promptMessage)
            }
    }
        .mapCatching { intent ->
            activity
                .packageManager
                .queryIntentActivities(
                    intent,
                    0
                )
                .takeIf { list ->
                    list.isNotEmpty()
                }
                ?.let {
                    // launch returns Unit, which is not null, so the ?: fallback runs only when
                    // the activity list is empty.
                    launcher.launch(
                        intent
                    )
                }
                ?: onSpeechNotAvailable(
                    Exception("No activities found to handle speech recognition")
                )
        }
        .onFailure { exception ->
            Log.e(TAG, exception) { "Failed to launch speech recognition" }
            // This runs only for thrown failures. The empty-list case does not reach it.
            ExceptionUtils.crashlyticsRecordException(exception, "launchSpeechRecognition")
            onSpeechNotAvailable(
                exception
            )
        }
}
