/*
 * Collects the view model's feedback flow and hands each value to the fragment through
 * renderFeedbackCoroutine.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectFeedbackCoroutine(fragment: QAFragmentAddQuestion) {
    // collectLatest cancels an unfinished render when newer feedback arrives, and suspends until
    // the enclosing scope is cancelled.
    fragment.viewModel.feedbackState.collectLatest { feedbackState ->
        renderFeedbackCoroutine(fragment, feedbackState)
    }
}
