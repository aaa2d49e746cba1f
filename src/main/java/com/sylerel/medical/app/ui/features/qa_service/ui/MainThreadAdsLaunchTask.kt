/*
 * Switches to the main dispatcher and runs ShowInterstitialAdsTask there for the given fragment
 * and event, so the ad is requested from the UI thread.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.events.EventLaunchAds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainThreadAdsLaunchTask(
    private val addQuestionFragment: QAFragmentAddQuestion,
    private val ads: EventLaunchAds
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            ShowInterstitialAdsTask(addQuestionFragment = addQuestionFragment, ads = ads).run()
        }
    }
}
