/*
 * Shows an interstitial ad on the fragment's activity through the shared ads manager and hands it
 * a callback that posts a sticky detail-launch event carrying the ad's entity id.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventLaunchAds
import com.sylerel.medical.app.events.EventLaunchDetailByEntityId

class QADetailAdsLaunchCoroutine(
    private val fragment: QADetailFragment,
    private val ads: EventLaunchAds
) {

    suspend operator fun invoke() {
        // requireActivity throws if the fragment is not attached to an activity.
        AdsManager.adsManagerInstance.showInterstitialAds(fragment.requireActivity()) {
            EventBus.getInstance().postSticky(EventLaunchDetailByEntityId(ads.entityId))
        }
    }
}
