package com.sylerel.medical.app.ui.features.qa_service.network

import com.sylerel.medical.app.ui.features.qa_service.data.Feedback

/**
 * reportReason.toString() yields the enum name such as "OFFENSIVE", not its wire value "1", and
 * the string "null" when no reason was given.
 */
fun mapFeedbackRequestToFeedback(questionId: Int, feedbackRequest: FeedbackRequest): Feedback {
    return Feedback(
        questionId = questionId,
        isPositive = feedbackRequest.thumbsUp,
        reportReason = feedbackRequest.reportReason.toString(),
        otherReasonDetails = feedbackRequest.otherReasonDetails
    )
}
