/*
 * Fetches the fragment's question and then renders the view model's states; collectLatest cancels
 * an unfinished render when a newer state arrives.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import kotlinx.coroutines.flow.collectLatest

class StateFlowCollector(private val fragment: QADetailFragment) {
    suspend fun run() {
        fragment.viewModel.fetchQA(fragment.questionId)
        val renderer = QADetailStateRenderer(fragment)
        fragment.viewModel.state.collectLatest { state -> renderer(state) }
    }
}
