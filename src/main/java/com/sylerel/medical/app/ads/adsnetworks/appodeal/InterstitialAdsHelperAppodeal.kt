/*
 * Shows an Appodeal interstitial only when one is already loaded. The callbacks are registered
 * just before showing, so they carry this call's afterFullscreenShow. The method returns the
 * result of Appodeal.show, or false when nothing is loaded. In that case no callbacks are set, and
 * neither lambda is invoked by this call. Closing the ad runs afterFullscreenShow, while a load
 * failure is reported to analytics and then invokes nextAdsNetwork.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class InterstitialAdsHelperAppodeal(
    private val placementName: String,
    private val nextAdsNetwork: () -> Unit
) : InterstitialAdsHelper {

    companion object {
        private const val TAG = "InterstitialAdsHelperAppodeal"
    }

    /**
     * Reports whether the SDK holds a loaded interstitial.
     */
    override fun isReady(): Boolean {
        return Appodeal.isLoaded(Appodeal.INTERSTITIAL)
    }

    override fun show(activity: Activity, afterFullscreenShow: () -> Unit): Boolean {
        var isAppodealShowed = false
        if (isReady()) {
            // Setting the callbacks on each show replaces those from the previous call.
            Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
                override fun onInterstitialClicked() {
                    Log.isLevelEnabled(3)
                    TrackerUtils.ad_click_custom(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.INTERSTITIAL)
                }

                // Resumes the caller's flow once the user dismisses the ad.
                override fun onInterstitialClosed() {
                    Log.isLevelEnabled(3)

                    afterFullscreenShow.invoke()
                }

                override fun onInterstitialExpired() {
                    Log.isLevelEnabled(3)
                }

                // Only the fallback runs here; afterFullscreenShow is not called on a load
                // failure.
                override fun onInterstitialFailedToLoad() {
                    Log.isLevelEnabled(3)

                    TrackerUtils.ad_failed_to_load(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.INTERSTITIAL, "no fil")

                    nextAdsNetwork.invoke()
                }

                override fun onInterstitialLoaded(isPrecache: Boolean) {
                    Log.isLevelEnabled(3)
                }

                override fun onInterstitialShowFailed() {
                    Log.isLevelEnabled(3)

                    TrackerUtils.ad_show_failed(
                        AdsConst.NETWORKS.APPODEAL,
                        AdsConst.AD_FORMAT.INTERSTITIAL,
                        "unknown"
                    )
                    // The ad never shows, so no close follows: the caller's flow resumes here.
                    afterFullscreenShow.invoke()
                }

                override fun onInterstitialShown() {
                    Log.isLevelEnabled(3)
                }

            })


            // Stays false when no interstitial was ready.
            isAppodealShowed = Appodeal.show(activity, Appodeal.INTERSTITIAL, placementName)
        }
        return isAppodealShowed
    }

}
