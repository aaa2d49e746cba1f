/*
 * Loads and shows AdMob rewarded ads through the RewardedAdsHelper interface, keeping at most one
 * loaded ad at a time. Creating the helper starts a load. Each load builds a request with
 * keywords, plus the npa extra when non-personalized ads are on, drops the previous ad, and passes
 * the request to RewardedAd.load on the UI thread; the ad is stored only when it arrives. show()
 * displays the stored ad and records whether the reward fired. One shared full-screen callback
 * then reacts: after a dismissal it calls the dismiss handler only if the reward fired, resets it
 * and reloads, while a load or show failure is tracked and handed to disableAndNextAdsNetwork
 * instead of being retried.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.WorkExecutor
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/**
 * The constructor context is captured by fullScreenContentCallback, so every reload after a
 * dismissal uses this context, not the activity passed to show.
 */
class RewardedAdsHelperAdMob(
    context: Context,
    private val m_unitId: String,
    private val disableAndNextAdsNetwork: () -> Unit
) : RewardedAdsHelper {

    /**
     * Cleared at the start of each show and set inside the reward callback, so on dismissal it
     * tells whether this showing earned a reward.
     */
    private var is_rewarded = false

    /**
     * Null until a load succeeds; cleared at the start of every reload and after a failed show, so
     * show() returns false while a load is pending.
     */
    private var m_rewardedAd: RewardedAd? = null

    /**
     * Holds the handler from the latest show; reset to a no-op after a dismissal or failed show so
     * an old handler cannot fire for a later ad.
     */
    private var onAdDismissed: () -> Unit = { }

    /**
     * A single callback object is attached to every loaded ad, so is_rewarded and onAdDismissed
     * are shared across loads.
     */
    private val fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            if (Log.isLevelEnabled(Log.DEBUG)) {
                Log.d(TAG, "Ad dismissed fullscreen content.")
            }
            if (is_rewarded) {
                // Only notify when the user has earned the reward
                onAdDismissed()
            }
            // Reset before reloading, so the next ad starts with no handler until show() supplies
            // one.
            onAdDismissed = { }
            reloadAds(context)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            if (Log.isLevelEnabled(Log.DEBUG)) {
                Log.d(TAG, "Ad Failed To Show FullScreen Content: " + adError.message)
            }
            // A failed show discards the ad without reloading; control passes to the next network
            // instead.
            clearInternalAd()
            onAdDismissed = { }
            TrackerUtils.ad_show_failed(
                AdsConst.NETWORKS.ADMOB,
                AdsConst.AD_FORMAT.REWARDED,
                adError.code.toString()
            ) // do not retry show
            disableAndNextAdsNetwork()
        }

        override fun onAdShowedFullScreenContent() {
            if (Log.isLevelEnabled(Log.DEBUG)) {
                Log.d(TAG, "Ad showed fullscreen content.")
            }
        }
    }

    /**
     * Runs after the property initializers above it, so fullScreenContentCallback already exists
     * when the load callbacks attach it.
     */
    init {
        reloadAds(context)
    }

    private fun clearInternalAd() {
        // Detaching the listeners keeps a discarded ad from reporting dismissals or paid events to
        // this helper.
        m_rewardedAd?.fullScreenContentCallback = null
        m_rewardedAd?.onPaidEventListener = null
        m_rewardedAd = null
    }

    fun reloadAds(context: Context) {
        val builder = AdRequest.Builder()
        val keywordList = context.resources.getString(R.string.adMobKeywords).split(",".toRegex())
        // Only trailing empty entries are dropped: "a,b,," gives ["a","b","",""], the last
        // non-empty index is 1, so ["a","b"] remains; "a,,b" keeps its inner empty entry and adds
        // all three.
        val lastKeywordIndex: Int = keywordList.indexOfLast { it.isNotEmpty() }
        // When no entry is non-empty the index is -1 and no keywords are added.
        val trimmedKeywords: List<String> = if (lastKeywordIndex < 0) {
            listOf()
        } else {
            keywordList.subList(fromIndex = 0, toIndex = lastKeywordIndex + 1)
        }

        for (value in trimmedKeywords) {
            builder.addKeyword(value)
        }
        // Both branches do the same load; they differ only in the npa extras bundle attached here.
        if (StaticData.nonPersonalizedAdsStatus) {
            // Asks for non-personalized ads
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            val adRequest = builder.build()
            clearInternalAd()
            // RewardedAd.load is posted to the UI thread; the ad is stored later, in onAdLoaded.
            WorkExecutor.getInstance().runOnUiThread {
                RewardedAd.load(context, m_unitId, adRequest, object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        if (Log.isLevelEnabled(Log.DEBUG)) {
                            Log.d(TAG, loadAdError.message)
                        }
                        TrackerUtils.ad_failed_to_load(
                            AdsConst.NETWORKS.ADMOB,
                            AdsConst.AD_FORMAT.REWARDED,
                            loadAdError.message
                        )
                        // A load failure leaves m_rewardedAd null and is not retried here.
                        disableAndNextAdsNetwork()
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        if (Log.isLevelEnabled(Log.DEBUG)) {
                            Log.d(TAG, "Rewarded ad was loaded.")
                        }
                        // The user id is attached per loaded ad, so a change of
                        // StaticData.userId applies only from the next load.
                        rewardedAd.setServerSideVerificationOptions(
                            ServerSideVerificationOptions.Builder()
                                .setUserId(StaticData.userId)
                                .build()
                        )
                        rewardedAd.fullScreenContentCallback = fullScreenContentCallback
                        rewardedAd.onPaidEventListener = OnPaidEventListener { adValue ->
                            trackPaidEvent(rewardedAd, adValue)
                        }

                        // Storing the ad last means show() sees it only after both listeners are
                        // attached.
                        this@RewardedAdsHelperAdMob.m_rewardedAd = rewardedAd
                    }
                })
                // This log runs right after the load request is made, before the ad has arrived.
                if (Log.isLevelEnabled(Log.INFO)) {
                    Log.i(TAG, "Loaded rewarded ad!")
                }
            }

        } else {
            val adRequest = builder.build()

            clearInternalAd()
            WorkExecutor.getInstance().runOnUiThread {
                RewardedAd.load(context, m_unitId, adRequest, object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        if (Log.isLevelEnabled(Log.DEBUG)) {
                            Log.d(TAG, loadAdError.message)
                        }
                        TrackerUtils.ad_failed_to_load(
                            AdsConst.NETWORKS.ADMOB,
                            AdsConst.AD_FORMAT.REWARDED,
                            loadAdError.message
                        )
                        disableAndNextAdsNetwork()
                    }

                    // Same handling as the non-personalized branch, without the npa extras.
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        if (Log.isLevelEnabled(Log.DEBUG)) {
                            Log.d(TAG, "Rewarded ad was loaded.")
                        }
                        rewardedAd.setServerSideVerificationOptions(
                            ServerSideVerificationOptions.Builder()
                                .setUserId(StaticData.userId)
                                .build()
                        )
                        rewardedAd.fullScreenContentCallback = fullScreenContentCallback
                        rewardedAd.onPaidEventListener = OnPaidEventListener { adValue ->
                            trackPaidEvent(rewardedAd, adValue)
                        }

                        this@RewardedAdsHelperAdMob.m_rewardedAd = rewardedAd
                    }
                })
                if (Log.isLevelEnabled(Log.INFO)) {
                    Log.i(TAG, "Loaded rewarded ad!")
                }
            }
        }
    }

    override fun show(
        activityContext: Activity,
        onRewarded: (RewardItem) -> Unit,
        onAdDismissed: () -> Unit
    ): Boolean {
        // Reset before each show, so a reward from an earlier showing does not count for this one.
        is_rewarded = false
        return if (m_rewardedAd != null) {
            this.onAdDismissed = onAdDismissed
            // The reward lambda calls onRewarded before setting is_rewarded; the dismissal
            // callback later reads the flag.
            m_rewardedAd!!.show(activityContext) {
                // Handle the reward.
                onRewarded(RewardItem(it.amount, it.type))
                is_rewarded = true
            }
            // True only means a show was requested; a display failure still arrives through
            // onAdFailedToShowFullScreenContent.
            true
        } else {
            false
        }
    }

    private fun trackPaidEvent(rewardedAd: RewardedAd, adValue: AdValue) {
        try {
            val valueMicros = adValue.valueMicros
            // Micros are converted to currency units: 1_500_000 micros gives 1.5.
            val priceAmount: Double = valueMicros / 1_000_000.0
            val currencyCode = adValue.currencyCode
            val adUnitId = rewardedAd.adUnitId
            // When the response has no loaded adapter info, no revenue event is sent.
            rewardedAd.responseInfo.loadedAdapterResponseInfo?.apply {
                val adSourceName = this.adSourceName
                TrackerUtils.ad_impression_custom_revenue(
                    AdsConst.NETWORKS.ADMOB,
                    adSourceName,
                    adUnitId,
                    AdsConst.AD_FORMAT.REWARDED,
                    priceAmount, currencyCode
                )
            }
        } catch (e: Throwable) {
            // Any error while tracking is recorded and swallowed, so it does not reach the ad
            // SDK's listener call.
            ExceptionUtils.crashlyticsRecordException(e)
        }
    }

    companion object {
        private const val TAG: String = "RewardedAdsHelperAdMob"

    }

}
