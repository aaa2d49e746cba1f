/*
 * Shows one Appodeal rewarded video for a given placement and turns the SDK's callbacks into the
 * app's reward, dismissal, fallback and analytics events. Each call to show installs a new set of
 * callbacks that capture that call's lambdas, then asks the SDK to display the ad. A load failure
 * passes control to the next network through the fallback lambda, while show failures and clicks
 * are only tracked.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/**
 * placementName is sent to Appodeal.show; nextAdsNetwork runs when the SDK reports that a rewarded
 * video failed to load.
 */
class RewardedAdsHelperAppodeal(
    private val placementName: String,
    private val nextAdsNetwork: () -> Unit,
) : RewardedAdsHelper {
    private var isRewarded = false

    override fun show(
        activityContext: Activity,
        onRewarded: (rewardItem: RewardItem) -> Unit,
        onAdDismissed: () -> Unit,
    ) : Boolean{
        // Cleared at the start of every show, so a reward from an earlier display does not carry
        // over.
        isRewarded = false

        var result = false

        // If no rewarded video is loaded, no callbacks are installed and show returns false.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {

            // The callbacks are set on the static Appodeal object on each show, so events from
            // this display reach the lambdas passed to this call.
            Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
                override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                    if(Log.isLevelEnabled(3)){
                        Log.d(TAG) { "onRewardedVideoLoaded" }
                    }
                }

                override fun onRewardedVideoFailedToLoad() {
                    if(Log.isLevelEnabled(3)){
                        Log.d(TAG) { "onRewardedVideoFailedToLoad" }
                    }

                    TrackerUtils.ad_failed_to_load(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.REWARDED, "no fil")
                    // Gives control to the next network so the caller can fall back.
                    nextAdsNetwork()
                }

                override fun onRewardedVideoShown() {
                    if(Log.isLevelEnabled(3)){
                        Log.d(TAG) { "onRewardedVideoShown" }
                    }
                }

                override fun onRewardedVideoShowFailed() {
                    if(Log.isLevelEnabled(3)){
                        Log.d(TAG) { "onRewardedVideoShowFailed" }
                    }

                    // A show failure is only tracked; neither onAdDismissed nor the fallback runs
                    // here.
                    TrackerUtils.ad_show_failed(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.REWARDED, "unknown")
                }

                override fun onRewardedVideoFinished(amount: Double, currency: String) {
                    if(Log.isLevelEnabled(3)){
                        Log.d(TAG) { "onRewardedVideoFinished" }
                    }

                    // The amount is truncated to Int, so 2.7 becomes 2 and 10.0 becomes 10;
                    // onRewarded runs before isRewarded is set.
                    onRewarded(RewardItem(amount.toInt(), currency))
                    isRewarded = true
                }

                override fun onRewardedVideoClosed(finished: Boolean) {
                    if(Log.isLevelEnabled(3)){
                        Log.d(TAG) { "onRewardedVideoClosed" }
                    }
                    // Runs whether or not the video finished, so the caller gets a dismissal even
                    // when no reward was given.
                    onAdDismissed()
                }

                override fun onRewardedVideoExpired() {
                    if(Log.isLevelEnabled(3)){
                        Log.d(TAG) { "onRewardedVideoExpired" }
                    }
                }

                override fun onRewardedVideoClicked() {
                    if(Log.isLevelEnabled(3)){
                        Log.d(TAG) { "onRewardedVideoClicked" }
                    }
                    TrackerUtils.ad_click_custom(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.REWARDED)
                }
            })

            // Returns the SDK's own answer about whether the show started; when nothing was
            // loaded, the value stays false.
            result = Appodeal.show(
                activityContext,
                Appodeal.REWARDED_VIDEO,
                placementName
            )
        }

        return result
    }

    companion object{
        private const val TAG = "RewardedAdsHelperAppodeal"
    }
}
