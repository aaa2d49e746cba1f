package com.sylerel.medical.app.ui.features.qa_service.network

import com.sylerel.medical.app.ui.features.qa_service.data.Feedback

/**
 * The report reason is stored as its wire value ("1".."4"), or null when no reason was given.
 */
fun mapFeedbackRequestToFeedback(questionId: Int, feedbackRequest: FeedbackRequest): Feedback {
    // feedbackId takes the question's id, which lets getFeedback look the feedback up by
    // questionId.
    return Feedback(
        feedbackId = questionId,
        thumbsUp = feedbackRequest.thumbsUp,
        reportReason = feedbackRequest.reportReason?.value,
        otherReasonDetails = feedbackRequest.otherReasonDetails
    )
}
