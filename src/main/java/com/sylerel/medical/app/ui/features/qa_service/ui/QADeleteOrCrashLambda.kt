package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation

/**
 * Action 0 deletes a QA entry through the fragment's view model (subject = fragment, payload = entry);
 * any other action builds the log line of a recorded exception (subject = throwable, payload = message).
 */
class QADeleteOrCrashLambda(
    private val subject: Any?,
    private val payload: Any?,
    private val action: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (action) {
            // Casts fail with ClassCastException unless subject is a QAListFragment and payload a
            // QAWithCitation; the result is Unit.
            0 -> (subject as QAListFragment).viewModel.deleteQA(payload as QAWithCitation)
            else -> {
                // A null throwable or null message yields "unknown error"; a null payload appears
                // as "null" in the text.
                val throwable = subject as Throwable?
                val message = throwable?.message ?: "unknown error"
                "exception crashlyticsRecordException $message}, with message: ${payload as String?}"
            }
        }
    }
}
