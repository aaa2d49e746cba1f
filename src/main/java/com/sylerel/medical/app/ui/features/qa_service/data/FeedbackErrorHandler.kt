/*
 * Turns a failed feedback submission into state: logs the throwable with the submit-feedback
 * endpoint name, then emits an Error carrying the message extracted from it.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.Log
import app.qa.dao.QaEndpointNames

import kotlinx.coroutines.flow.FlowCollector

internal class FeedbackErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<SubmitFeedbackState>,
        error: Throwable
    ) {
        Log.e("QAWithCitationsRepository", error, QaEndpointNames.submitFeedback)
        val errorMessage = ExceptionUtils.getMessage(error)
        collector.emit(SubmitFeedbackState.Error(errorMessage))
    }
}
