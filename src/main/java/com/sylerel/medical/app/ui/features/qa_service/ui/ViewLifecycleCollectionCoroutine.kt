package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

/** Renders every state of the view model while the fragment's view is at least started. */
suspend fun QAListFragment.collectStateWhileStarted() {
    // Collection stops when the view drops below STARTED and restarts on return, so the latest
    // state is rendered again.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels an unfinished render when a newer state arrives.
        viewModel.state.collectLatest { state ->
            renderStateUI(state)
        }
    }
}
