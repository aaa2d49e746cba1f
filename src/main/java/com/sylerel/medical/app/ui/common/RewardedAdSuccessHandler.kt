/*
 * Callback receiving a RewardItem that records the rewarded-ads success event for the placement id
 * and then runs onRewarded.
 */
package com.sylerel.medical.app.ui.common

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/**
 * Handles rewarded ad SUCCESS events for [rewarded_ads_success] analytics.
 */
internal class RewardedAdSuccessHandler(
    private val place: AdsManager.Companion.Place,
    private val onRewarded: () -> Unit
) : (RewardItem) -> Unit {
    override fun invoke(rewardItem: RewardItem) {
        if (Log.isLevelEnabled(3)) {
            rewardItem.toString()
        }
        TrackerUtils.rewarded_ads_success(place.id)
        // This runs only after tracking, so an exception thrown by onRewarded cannot stop the
        // event being recorded.
        onRewarded()
    }
}
