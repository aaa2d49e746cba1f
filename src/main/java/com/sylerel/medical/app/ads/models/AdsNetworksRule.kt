package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep

/**
 * One rule of the remote config's adsNetworksData (a JSON list, parsed by Gson): for the users of
 * one country (ISO3Country, or null for all others), the networks to set up with their params, and
 * the banner, interstitial and rewarded entries to try, highest orderNum first.
 */
@Keep
data class AdsNetworksRule(
    var ISO3Country: String? = null,
    var amount: Float = 0f,
    var adsNetworksBanner: List<AdsNetworkBanner> = emptyList(),
    var adsNetworksInterstitial: List<AdsNetworkInterstitial> = emptyList(),
    var adsNetworksRewarded: List<AdsNetworksRewarded> = emptyList(),
    var adsNetworkDataList: List<AdsNetworkData> = emptyList(),
)

/**
 * A network's own setting: params is what its manager's setParams takes (for Appodeal, its app key).
 */
@Keep
data class AdsNetworkData(
    var classname: String = "",
    var orderNum: Int = 0,
    var params: String? = null,
)

/**
 * Every property has a default, so Kotlin generates a no-arg constructor, and Gson keeps these
 * defaults for fields the JSON leaves out.
 */
@Keep
data class AdsNetworkParams(
    var unitId: String = "",
)

@Keep
data class AdsNetworkBanner(
    var classname: String = "",
    var orderNum: Int = 0,
    var is_disabled: Boolean = false,
    var params: AdsNetworkParams = AdsNetworkParams(),
)

/**
 * The same shape as AdsNetworkBanner, for the interstitial list.
 */
@Keep
data class AdsNetworkInterstitial(
    var classname: String = "",
    var orderNum: Int = 0,
    var is_disabled: Boolean = false,
    var params: AdsNetworkParams = AdsNetworkParams(),
)

/**
 * The same shape as AdsNetworkBanner, for the rewarded list.
 */
@Keep
data class AdsNetworksRewarded(
    var classname: String = "",
    var orderNum: Int = 0,
    var is_disabled: Boolean = false,
    var params: AdsNetworkParams = AdsNetworkParams(),
)
