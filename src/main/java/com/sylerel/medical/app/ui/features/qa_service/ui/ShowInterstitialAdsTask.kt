/*
 * Asks the shared adsManagerInstance to show an interstitial ad on the fragment's host activity,
 * passing LaunchDetailLambda built from the event and 1. requireActivity throws
 * IllegalStateException if the fragment is detached.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventLaunchAds

class ShowInterstitialAdsTask(
    private val addQuestionFragment: QAFragmentAddQuestion,
    private val ads: EventLaunchAds
) {
    suspend fun run() {
        AdsManager.apply {
            adsManagerInstance.showInterstitialAds(
                addQuestionFragment.requireActivity(),
                LaunchDetailLambda(ads, 1)
            )
        }
    }
}
