package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.events.EventLaunchAds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the main dispatcher so the caller may be on any thread when it starts the ads step.
 */
class AdsLaunchCoroutine(
    private val fragment: QADetailFragment,
    private val ads: EventLaunchAds
) {
    // Runs the ads launch step on the main thread
    suspend fun run() {
        withContext(Dispatchers.Main) {
            QADetailAdsLaunchCoroutine(fragment, ads)()
        }
    }
}
