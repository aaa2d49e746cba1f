/*
 * Collects the view model's state flow and renders each state on the fragment, suspending until
 * the enclosing scope is cancelled.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectStateCoroutine(fragment: QAFragmentAddQuestion) {
    fragment.viewModel.state.collectLatest { item ->
        fragment. renderState(item)
    }

}
