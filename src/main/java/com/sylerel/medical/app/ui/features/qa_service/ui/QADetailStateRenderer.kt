/*
 * Forwards each QA detail state to the fragment's renderStateUI.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

class QADetailStateRenderer(private val fragment: QADetailFragment) {
    suspend operator fun invoke(state: QADetailState) {
        fragment.renderStateUI(state)
    }
}
