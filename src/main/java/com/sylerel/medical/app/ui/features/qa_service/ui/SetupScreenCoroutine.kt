/*
 * Prepares the add-question screen: it builds the repository off the main thread, attaches it,
 * starts both collectors, then shows the consent form.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ads.ConsentManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun setupScreenCoroutine(fragment: QAFragmentAddQuestion, lifecycleScope: CoroutineScope) {
    val context = fragment.requireContext()
    val repoWithDB = withContext(Dispatchers.IO ) {
        createRepositoryCoroutine(context)
    }

    fragment.viewModel.attachRepo(repoWithDB)

    // Each collector needs its own coroutine because collectLatest suspends until cancellation, so
    // a second collector in the same coroutine would never start.
    lifecycleScope.launch {
        collectStateCoroutine(fragment)
    }

    lifecycleScope.launch {
        collectFeedbackCoroutine(fragment)
    }

    ConsentManager.getInstance(fragment.requireContext())
        .showConsentForm(fragment.requireActivity()) {}

}
