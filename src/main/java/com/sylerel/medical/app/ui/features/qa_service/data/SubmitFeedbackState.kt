/*
 * Outcome of sending feedback: in progress, a result message, or an error message.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

sealed class SubmitFeedbackState {
    data object Processing : SubmitFeedbackState()

    data class Result(
        val message: String,
    ) : SubmitFeedbackState()

    data class Error(
        val message: String,
    ) : SubmitFeedbackState()
}
