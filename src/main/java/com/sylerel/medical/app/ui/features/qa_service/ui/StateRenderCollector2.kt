package com.sylerel.medical.app.ui.features.qa_service.ui

/**
 * Bridges each emitted state to the fragment's renderer.
 */
class StateRenderCollector2(private val fragment: QADetailFragment) {
    suspend operator fun invoke(state: QADetailState) {
        fragment.renderStateUI(state)
    }
}
