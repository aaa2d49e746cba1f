/*
 * Reruns setupScreenCoroutine each time the fragment's view reaches STARTED and cancels it when
 * stopped, suspending until the view is destroyed.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun QAFragmentAddQuestion.repeatOnStartedCoroutine() {
    viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) {
        setupScreenCoroutine(this@repeatOnStartedCoroutine, this)
    }
}
