/*
 * Adapts an untyped collector: each received value is cast to Feedback and passed on wrapped in
 * FeedbackState.Result.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.Feedback
import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState

import kotlinx.coroutines.flow.FlowCollector

class FeedbackResultCollector(private val collector: FlowCollector<FeedbackState>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-Feedback value makes this cast throw.
        collector.emit(FeedbackState.Result(feedback = value as Feedback))
    }
}
