/*
 * Submits positive or negative feedback for the question held by the add-question view model, with
 * an optional report reason and comment. It first checks the task and question ids, and reports
 * any failure through the feedback state.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.viewModelScope

import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState
import com.sylerel.medical.app.ui.features.qa_service.data.SubmitFeedbackState
import com.sylerel.medical.app.ui.features.qa_service.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.qa_service.network.ReportReason
import com.sylerel.medical.app.utils.Log

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SubmitFeedbackLambda(
    private val model: QAAddNewQuestionViewModel,
    private val isPositive: Boolean,
    private val reportReason: ReportReason?,
    private val comment: String?
) {
    suspend operator fun invoke() {
        // Checks whether debug logging is enabled
        Log.isLevelEnabled(3)

        // Resetting to Initial clears any earlier result or error before this attempt.
        model._feedbackState.update { FeedbackState.Initial }

        val taskId = model.qaData?.question?.taskId
        val interactionId = model.qaData?.question?.id
        // A null qaData, a null question or an empty task id all end here with Error.
        if (taskId.isNullOrEmpty()) {
            model._feedbackState.update { FeedbackState.Error("task_id is empty") }
            return
        }
        if (interactionId == null) {
            model._feedbackState.update { FeedbackState.Error("questionId is null") }
            return
        }

        // stateIn starts from Processing and keeps the request shared in viewModelScope until five
        // seconds after the last subscriber leaves. A StateFlow never completes, so this collect
        // suspends until cancelled.
        model.repository.submitFeedback(
            interactionId, FeedbackRequest(
                taskId,
                isPositive,
                reportReason,
                comment
            )
        ).stateIn(
            model.viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            SubmitFeedbackState.Processing
        ).collect(FeedbackStateCollector(model))
    }
}
