/*
 * Loads and shows AdMob interstitials and holds at most one loaded ad at a time. The constructor
 * starts the first load. Each loaded ad gets the shared full-screen callback, and on dismissal
 * that callback runs the caller's follow-up, clears it and loads the next ad. A failed load or a
 * failed show calls disableAndNextAdsNetwork, and a failed show starts no new load here. isReady
 * and show both rely on m_interstitialAd being non-null only when an ad is ready.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.WorkExecutor
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/**
 * Interstitial helper for AdMob: keeps one loaded ad, loads the next one after each show, and
 * hands over to the next network when a load or a show fails.
 */
class InterstitialAdsHelperAdMob(
    private val context: Context,
    private val m_unitId: String,
    private val disableAndNextAdsNetwork: () -> Unit
) : InterstitialAdsHelper {

    /**
     * This is null while a load is in flight, after a failed load, and after a failed show.
     */
    private var m_interstitialAd: InterstitialAd? = null

    /**
     * This is reset to an empty lambda after each use, so a later dismissal cannot run the
     * previous caller's action again.
     */
    private var afterFullscreenShow: () -> Unit = { }

    private val fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // The caller's action runs before reloadAds, so it happens while m_interstitialAd
            // still holds the ad that was just shown.
            afterFullscreenShow()
            afterFullscreenShow = { }
            reloadAds()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // The failed ad is dropped, so isReady turns false. Recovery is left to
            // disableAndNextAdsNetwork.
            m_interstitialAd = null
            TrackerUtils.ad_show_failed(
                AdsConst.NETWORKS.ADMOB,
                AdsConst.AD_FORMAT.INTERSTITIAL,
                adError.code.toString()
            )
            afterFullscreenShow()
            afterFullscreenShow = { }
            disableAndNextAdsNetwork()
        }

        override fun onAdShowedFullScreenContent() {
            TrackerUtils.ad_impression_custom(AdsConst.NETWORKS.ADMOB, AdsConst.AD_FORMAT.INTERSTITIAL)
        }
    }

    init {
        reloadAds()
    }

    private fun reloadAds() {
        m_interstitialAd = null
        val adRequest = AdRequest.Builder().build()
        // The load is posted to the UI thread because the Mobile Ads SDK expects loads to start
        // there, and reloadAds is also reached from SDK callbacks and from init.
        WorkExecutor.getInstance().runOnUiThread {
            InterstitialAd.load(context, m_unitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, loadAdError.message)
                    TrackerUtils.ad_failed_to_load(
                        AdsConst.NETWORKS.ADMOB,
                        AdsConst.AD_FORMAT.INTERSTITIAL,
                        loadAdError.message
                    )
                    disableAndNextAdsNetwork()
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The callback is attached before the ad is published, so any ad that show()
                    // can reach already reports dismissal and failures.
                    interstitialAd.setFullScreenContentCallback(fullScreenContentCallback)
                    m_interstitialAd = interstitialAd
                }
            })
        }
    }

    override fun isReady(): Boolean = m_interstitialAd != null

    override fun show(activity: Activity, afterFullscreenShow: () -> Unit): Boolean {
        // With no ad loaded, this returns false and leaves afterFullscreenShow untouched, so the
        // caller has to run its own follow-up in that case.
        val ad = m_interstitialAd ?: return false
        this.afterFullscreenShow = afterFullscreenShow
        ad.show(activity)
        return true
    }

    companion object {
        private const val TAG = "InterstitialAdsHelperAdMob"
    }
}
