/*
 * Adapts AdMob to the app's ad-network interface: it starts the Mobile Ads SDK, registers itself
 * under fixed keys in the maps the caller passes, and builds banner, interstitial and rewarded
 * helpers. init suspends until the SDK's completion callback fires. The only state kept is
 * orderNum, which setParams assigns. The lifecycle and consent hooks do nothing.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.content.Context
import android.view.View.INVISIBLE
import android.view.ViewGroup
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class NetworkManagerAdMob : NetworkManagerBase {
    /**
     * Stays at Int.MAX_VALUE until setParams assigns it.
     */
    override var orderNum = Int.MAX_VALUE
        private set

    override suspend fun init(context: Context) {
        Log.begin()
        withContext(Dispatchers.IO) {
            // Bridges the callback-based MobileAds.initialize into a suspend call. The coroutine
            // resumes only from the listener, so if the listener never fires, init never returns.
            suspendCoroutine<Unit> { continuation ->
                val onInitializationCompleteListener = OnInitializationCompleteListener { initializationStatus ->
                    try {
                        Log.begin()

                        // Sets a process-wide volume for ads with sound to a quarter of full.
                        MobileAds.setAppVolume(.25f)

                        val statusMap = initializationStatus.adapterStatusMap
                        for (adapterClass in statusMap.keys) {
                            val status = statusMap[adapterClass]
                            // The !! throws if a key has no status. The catch below turns that
                            // into an exception from init.
                            Log.d("Adapter name: $adapterClass, Description: ${status!!.description}, Latency: ${status.latency}ms")
                        }

                        continuation.resume(Unit)
                    } catch (thr: Throwable) {
                        // Any failure inside the listener reaches init's caller instead of being
                        // lost on the callback thread.
                        continuation.resumeWithException(thr)
                    }
                }
                MobileAds.initialize(context, onInitializationCompleteListener)
            }
        }
    }

    override fun setParams(orderNum: Int, params: String) {
        // The params string is ignored for AdMob.
        this.orderNum = orderNum
    }

    override fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>) {
        // Map.put replaces an entry with the same key, so a second registration under this name
        // keeps only the latest manager.
        registeredBanners.put("AdsBannerAdMobHelper", this)
    }

    override fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>) {
        registeredInterstitial.put("InterstitialAdsHelperAdMob", this)
    }

    override fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>) {
        registeredRewarded.put("RewardedAdsHelperAdMob", this)
    }

    override fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>) {
        registeredParams.put("AdsHelperAdMob", this)
    }

    override suspend fun createBanner(activity: Activity, parentFrameAds: ViewGroup, unitId: String, disableAndNextAdsNetwork: () -> Unit) : AdsBannerBaseHelper {
        // Built on the main thread because the banner helper works with the parentFrameAds view
        // hierarchy.
        val ret = withContext(Dispatchers.Main) {
            return@withContext AdsBannerAdMobHelper(activity, parentFrameAds, unitId, disableAndNextAdsNetwork)
        }

        return ret
    }

    override fun createInterstitial(context: Context, adUnitId: String, disableAndNextAdsNetwork: () -> Unit) : InterstitialAdsHelper {
        // Unlike the banner, this is created on the caller's thread.
        val ret = InterstitialAdsHelperAdMob (context, adUnitId, disableAndNextAdsNetwork)
        return ret
    }

    override fun createRewarded(context: Context, adUnitId: String, disableAndNextAdsNetwork: () -> Unit): RewardedAdsHelper {
        val ret = RewardedAdsHelperAdMob(context, adUnitId, disableAndNextAdsNetwork)
        return ret
    }

    override fun onPause(activity: Activity) {}
    override fun onResume(activity: Activity) {}
    override fun onDestroy(activity: Activity) {}
    override fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean) {}
    /**
     * INVISIBLE hides the sponsored label but keeps its layout space.
     */
    override val sponsoredTextVisible: Int get() = INVISIBLE
    override val network: AdsConst.NETWORKS get() = AdsConst.NETWORKS.ADMOB
}
