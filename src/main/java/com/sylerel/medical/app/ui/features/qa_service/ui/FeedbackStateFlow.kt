/*
 * Presents a Flow of Any? as a Flow of FeedbackState: collecting it collects the upstream through
 * FeedbackResultCollector, so every upstream value arrives as FeedbackState.Result.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeedbackStateFlow(private val upstream: Flow<Any?>) : Flow<FeedbackState> {

    override suspend fun collect(collector: FlowCollector<FeedbackState>) {
        upstream.collect(FeedbackResultCollector(collector))
    }
}
