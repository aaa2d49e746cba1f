/*
 * Connects the Appodeal SDK to the app's ad-network abstraction: it starts the SDK, builds the
 * banner, interstitial and rewarded helpers, and registers itself under fixed keys in the maps the
 * caller passes in. setParams must run before init, because init starts the SDK only when an app
 * key has been stored. init wraps the SDK's initialization callback in a suspending call, so the
 * coroutine waits until Appodeal reports a result. After a successful start it installs revenue
 * tracking for every impression and mutes videos during calls.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.appodeal.ads.Appodeal
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.appodeal.ads.revenue.AdRevenueCallbacks
import com.appodeal.ads.revenue.RevenueInfo
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class NetworkManagerAppodeal(
) : NetworkManagerBase {
    /**
     * App key taken from setParams; while it is null, init returns at once without touching the
     * SDK.
     */
    private var appId: String? = null
    /**
     * Stays at Int.MAX_VALUE until setParams assigns a position; the private setter leaves
     * setParams as the only writer.
     */
    override var orderNum = Integer.MAX_VALUE
        private set

     override suspend fun init(context: Context) {
        withContext(Dispatchers.Default) {
            // The callback resumes this continuation, so init does not return until Appodeal
            // finishes or fails; the null-key branch below also resumes, so init never stays
            // suspended for lack of a key.
            suspendCoroutine<Unit> { continuation ->
                appId?.let { appId ->
                    setNonPersonalizedAdsStatus(
                        context,
                        StaticData.nonPersonalizedAdsStatus
                    )
                    // The user id and the personalization setting are applied before initialize is
                    // called.
                    Appodeal.setUserId(StaticData.userId)
                    Appodeal.initialize(
                        context,
                        appId,
                        Appodeal.BANNER or Appodeal.INTERSTITIAL or Appodeal.REWARDED_VIDEO,
                        object : ApdInitializationCallback {
                            override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
                                try {
                                    // Only Critical or InternalError entries fail init; a list
                                    // that holds only other error kinds falls through to the
                                    // success path below.
                                    if (!errors.isNullOrEmpty() && errors.firstOrNull { it is ApdInitializationError.Critical || it is ApdInitializationError.InternalError } != null) {
                                        errors.forEach { Log.e("AdsManager", it) { "Appodeal onInitializationFinished: " } }
                                        // Every error is logged, but only the list's first entry
                                        // is thrown to the caller of init.
                                        continuation.resumeWithException(errors[0]);
                                        return;
                                    }

                                    Log.d("AdsManager") { "Appodeal onInitializationFinished OK" }

                                    // Revenue reporting is installed only after a successful start
                                    // and applies to all ad types shown through the SDK.
                                    Appodeal.setAdRevenueCallbacks(object : AdRevenueCallbacks {
                                        override fun onAdRevenueReceive(revenueInfo: RevenueInfo) {

                                            // Any adType other than these three is reported as
                                            // INTERSTITIAL; for example, a value matching none of
                                            // the branches still produces an interstitial revenue
                                            // event.
                                            val formatType = when(revenueInfo.adType){
                                                Appodeal.INTERSTITIAL -> AdsConst.AD_FORMAT.INTERSTITIAL
                                                Appodeal.REWARDED_VIDEO -> AdsConst.AD_FORMAT.REWARDED
                                                Appodeal.BANNER -> AdsConst.AD_FORMAT.BANNER
                                                else -> AdsConst.AD_FORMAT.INTERSTITIAL
                                            }

                                            TrackerUtils.ad_impression_custom_revenue(
                                                AdsConst.NETWORKS.APPODEAL,
                                                revenueInfo.networkName,
                                                revenueInfo.adUnitName,
                                                formatType,
                                                revenueInfo.revenue,
                                                revenueInfo.currency
                                            )
                                        }
                                    })

                                    Appodeal.muteVideosIfCallsMuted(true);

                                    continuation.resume(Unit)
                                }catch (e: Throwable){
                                    continuation.resumeWithException(e)
                                }
                            }
                        })

                } ?: continuation.resume(Unit) // no app key configured: nothing to start
            }
        }
    }

    override suspend fun createBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        disableAndNextAdsNetwork: () -> Unit,
    ): AdsBannerBaseHelper? {
        // The banner helper receives the activity and parent ViewGroup, so it is constructed on
        // the main dispatcher, where Android view work belongs.
        return withContext(Dispatchers.Main) {
            AdsBannerAppodealHelper(
                activity,
                parentFrameAds,
                unitId,
                disableAndNextAdsNetwork
            )
        }
    }

    override fun createInterstitial(
        context: Context,
        adUnitId: String,
        disableAndNextAdsNetwork: () -> Unit,
    ): InterstitialAdsHelper {
        // The context argument is not used; only the unit id and the fallback callback reach the
        // helper.
        return InterstitialAdsHelperAppodeal(
            adUnitId,
            disableAndNextAdsNetwork
        )
    }

    override fun createRewarded(
        context: Context,
        adUnitId: String,
        disableAndNextAdsNetwork: () -> Unit,
    ): RewardedAdsHelper {
        // The ad unit id becomes the helper's placement name, which it hands to Appodeal.show.
        return RewardedAdsHelperAppodeal(
            adUnitId,
            disableAndNextAdsNetwork
        )
    }

    /**
     * The whole params string is stored as the app key without parsing.
     */
    override fun setParams(orderNum: Int, params: String) {
        this.orderNum = orderNum
        appId = params
    }

    /**
     * Each connect method writes this manager under a fixed key, so calling it again overwrites
     * the same entry instead of adding one.
     */
    override fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>) {
        registeredBanners["AdsBannerAppodealHelper"] = this
    }

    override fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>) {
        registeredRewarded["RewardedAdsHelperAppodeal"] = this
    }

    override fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>) {
        registeredInterstitial["InterstitialAdsHelperAppodeal"] = this
    }

    override fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>) {
        registeredParams["AdsHelperAppodeal"] = this
    }

    override val network: AdsConst.NETWORKS
        get() = AdsConst.NETWORKS.APPODEAL

    /**
     * INVISIBLE hides the sponsored label but keeps its layout space.
     */
    override val sponsoredTextVisible: Int
        get() = View.INVISIBLE

    override fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean)
    {
    }

    override fun onResume(activity: Activity) {

    }

    override fun onPause(activity: Activity) {

    }

    override fun onDestroy(activity: Activity) {

    }
}
