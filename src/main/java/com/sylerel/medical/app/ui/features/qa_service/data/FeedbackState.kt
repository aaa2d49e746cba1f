/*
 * Feedback load states: initial, a result that may hold no feedback, or an error message.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

sealed class FeedbackState {
    data object Initial : FeedbackState()
    data class Result(val feedback: Feedback?) : FeedbackState()
    data class Error(val message: String) : FeedbackState()
}
