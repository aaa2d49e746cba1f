package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.sylerel.medical.app.ads.AdsConst

/**
 * One ad network; orderNum, set through setParams, ranks it against other networks.
 */
interface NetworkManagerBase {

    val orderNum: Int
    val network: AdsConst.NETWORKS
    val sponsoredTextVisible: Int

    suspend fun init(context: Context)

    fun setParams(orderNum: Int, params: String)

    fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean)

    /**
     * Null means no banner was created; disableAndNextAdsNetwork lets the network give up and pass
     * to the next one.
     */
    suspend fun createBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): AdsBannerBaseHelper?

    fun createInterstitial(context: Context, adUnitId: String, disableAndNextAdsNetwork: () -> Unit): InterstitialAdsHelper

    fun createRewarded(context: Context, adUnitId: String, disableAndNextAdsNetwork: () -> Unit): RewardedAdsHelper

    fun onPause(activity: Activity)

    fun onResume(activity: Activity)

    fun onDestroy(activity: Activity)

    /**
     * Runs on the UI thread once a banner of this network has been created; the current networks
     * need no work there.
     */
    fun bannerOnMain(activity: Activity) {}

    /**
     * The connect methods register this manager in the registries, keyed by helper name.
     */
    fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>)

    fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>)

    fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>)

    fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>)
}
