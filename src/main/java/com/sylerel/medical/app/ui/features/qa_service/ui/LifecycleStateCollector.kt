/*
 * Each time the fragment's view lifecycle reaches STARTED, this restarts state collection; it
 * cancels collection when the view drops below STARTED.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStateCollector(private val fragment: QADetailFragment) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StateFlowCollector(fragment).run()
        }
    }
}
