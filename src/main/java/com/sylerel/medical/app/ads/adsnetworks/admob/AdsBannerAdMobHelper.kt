/*
 * Wraps one AdMob adaptive banner for an activity. The constructor builds the AdView at the
 * screen's width and attaches a listener that tracks events, places the view in the given
 * container once an ad loads, and calls the cross-promo callback when loading fails. show() reads
 * the ads-disabled preference, hides or shows the container, then starts a keyword-tagged load for
 * a collapsible banner and adds revenue tracking. The lifecycle methods pass calls to the AdView;
 * destroy() also replaces both listeners with empty ones.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.WorkExecutor
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class AdsBannerAdMobHelper : AdsBannerBaseHelper {
    private val adView:AdView
    /**
     * Anchored adaptive sizing takes a width in dp, so the pixel width is divided by density and
     * truncated: 1080 px at density 2.75 gives 392 dp.
     */
    private fun getAdSize(activity: Activity): AdSize {

        // Determine the screen width to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            adWidth
        )
    }

    @SuppressLint("MissingPermission")
    constructor(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        createEventShowCrossPromo: () -> Unit
    ) {
        adView = AdView(activity.applicationContext)
        val adSize = getAdSize(activity)
        adView.setAdSize(adSize)
        // Computed once here; onAdLoaded reuses it both as the container's minimum height and as
        // the layout height of the added view.
        val adSizeInPixels = adSize.getHeightInPixels(activity)
        adView.setAdUnitId(unitId)

        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // Code to be executed when an ad request fails.
                if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
                    Log.d(
                        TAG,
                        "admobbanner:onAdFailedToLoad ${error.code}"
                    )
                }
                TrackerUtils.ad_failed_to_load(
                    AdsConst.NETWORKS.ADMOB,
                    AdsConst.AD_FORMAT.BANNER,
                    error.code.toString()
                )
                // On failure the AdView is never added to the container, so the caller's
                // cross-promo callback is what fills the slot.
                createEventShowCrossPromo()
            }

            override fun onAdImpression() {
                TrackerUtils.ad_impression_custom(
                    AdsConst.NETWORKS.ADMOB, AdsConst.AD_FORMAT.BANNER
                )
            }

            override fun onAdLoaded() {
                if (Log.isLevelEnabled(android.util.Log.INFO)) {
                    Log.i(
                        TAG,
                        "Ad was loaded. isCollapsible " + adView.isCollapsible()
                    )
                }
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    adSizeInPixels
                )
                // The view-tree changes below are posted through WorkExecutor so that they run on
                // the UI thread.
                WorkExecutor.getInstance().runOnUiThread(
                    Runnable {
                        parentFrameAds.setMinimumHeight(adSizeInPixels)
                        val ad = adView
                        // A View can have only one parent, and addView throws if it already has
                        // one, so an earlier placement is detached before it is added again.
                        if (ad.parent != null) {
                            (ad.getParent() as ViewGroup).removeView(ad)
                        }
                        parentFrameAds.addView(ad, params)
                    }
                )
            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                TrackerUtils.ad_click_custom(
                    AdsConst.NETWORKS.ADMOB, AdsConst.AD_FORMAT.BANNER
                )
            }
        })
    }

    @SuppressLint("MissingPermission")
    override fun show(activity: Activity, listKeywords: String) {
        val adsDisabled = PreferencesHelper.isAdsDisabled(activity)
        val frameAds = activity.findViewById<ViewGroup>(R.id.ad_view_container)
        if (frameAds == null) {
            return
        }
        // When ads are disabled, GONE makes the container take no layout space, and the method
        // returns before any request is built.
        frameAds.visibility = if (!adsDisabled) View.VISIBLE else View.GONE
        if (adsDisabled) {
            return
        }
        val adRequestBuilder = AdRequest.Builder()
        // The string is split on commas with no trimming, so " a" keeps its leading space, and an
        // empty string adds one empty keyword.
        for (word in listKeywords.split(",".toRegex())) {
            adRequestBuilder.addKeyword(word)
        }
        adRequestBuilder.addNetworkExtrasBundle(
            AdMobAdapter::class.java, Bundle().apply {
                // Extras for the AdMob adapter that request a collapsible banner anchored to the
                // bottom.
                putString("collapsible", "bottom")
            })

        val adRequest = adRequestBuilder.build()
        adView.loadAd(adRequest)
        // The listener is set after loadAd, and each call to show() replaces the previous
        // listener.
        adView.setOnPaidEventListener { adValue: AdValue ->
            try {
                // Converts micros to currency units, so 1,500,000 micros becomes 1.5.
                val valueMicros = adValue.valueMicros / 1e6
                val currencyCode = adValue.currencyCode
                val adUnitId = adView.adUnitId
                val loadedAdapterResponseInfo = adView.responseInfo?.loadedAdapterResponseInfo
                // Revenue is reported only when the serving adapter is known
                if (loadedAdapterResponseInfo != null) {
                    TrackerUtils.ad_impression_custom_revenue(
                        AdsConst.NETWORKS.ADMOB,
                        loadedAdapterResponseInfo.adSourceName,
                        adUnitId,
                        AdsConst.AD_FORMAT.BANNER,
                        valueMicros,
                        currencyCode
                    )
                }
            } catch (e: Throwable) {
                // Any error raised while reporting revenue is recorded and not rethrown, so it
                // does not leave the paid-event callback.
                ExceptionUtils.crashlyticsRecordException(e)
            }
        }
    }

    override fun resume(activity: Activity) {
        adView.resume()
    }

    override fun pause(activity: Activity) {
        adView.pause()
    }

    override fun destroy(activity: Activity) {
        adView.destroy()
        // The empty listeners drop the callbacks that reference parentFrameAds and the cross-promo
        // lambda, so any callback that still arrives does nothing.
        adView.setAdListener(object : AdListener() {})
        adView.setOnPaidEventListener { }
    }

    override fun start(activity: Activity) {
        ///nothing
    }

    override fun stop(activity: Activity) {
        ///nothing
    }

    override fun removeFromParent(parentFrameAds: ViewGroup) {
        // Removes only this banner's view; other children of the container stay in place.
        parentFrameAds.removeView(adView)
    }

    companion object {
        private const val TAG = "AdsBannerAdMobHelper"
    }
}
