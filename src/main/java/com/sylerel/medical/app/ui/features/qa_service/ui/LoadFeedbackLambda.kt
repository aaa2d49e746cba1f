/*
 * Loads one feedback record by id and publishes each stage into the add-question view model's
 * feedback state. The caller suspends until the repository flow ends.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.Feedback
import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class LoadFeedbackLambda(private val model: QAAddNewQuestionViewModel, private val feedbackId: Int) {
    suspend operator fun invoke() {
        // Initial is emitted before the repository flow starts. The fetch and mapping run on the
        // IO dispatcher, but state is assigned in the caller's context. An upstream exception
        // becomes Error, with a fallback text when it has no message.
        model.repository.getFeedback(feedbackId)
            .map<Feedback, FeedbackState> { feedback -> FeedbackState.Result(feedback) }
            .flowOn(Dispatchers.IO)
            .onStart { emit(FeedbackState.Initial) }
            .catch { cause ->
                emit(FeedbackState.Error(cause.message ?: "Unknown error in getFeedbackById()"))
            }
            .collect { model._feedbackState.value = it }
    }
}
