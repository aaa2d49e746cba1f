/*
 * Rewarded ad contract: show takes a reward callback and a dismissal callback, and returns a
 * Boolean.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity

interface RewardedAdsHelper {

    fun show(
        activityContext: Activity,
        onRewarded: (rewardItem: RewardItem) -> Unit,
        onAdDismissed: () -> Unit
    ): Boolean
}
