/*
 * Defines string keys that name per-network ad helpers for general, interstitial, rewarded and
 * banner use, a shared container height of 50, and three enums whose string forms name ad formats,
 * networks and cross-promo banner kinds.
 */
package com.sylerel.medical.app.ads

object AdsConst {

    /**
     * Each key's value is the exact text of its constant name, so a key reads the same in code and
     * in any string comparison.
     */
    const val AdsHelperAdMob = "AdsHelperAdMob"
    const val AdsHelperYandex = "AdsHelperYandex"
    const val AdsHelperAppodeal = "AdsHelperAppodeal"
    const val AdsHelperMyTarget = "AdsHelperMyTarget"
    const val AdsHelperAdCel = "AdsHelperAdCel"
    const val AdsHelperCrossPromo = "AdsHelperCrossPromo"
    const val AdsHelperColony = "AdsHelperColony"


    /**
     * Interstitial keys follow the same rule, with the value equal to the name.
     */
    const val InterstitialAdsHelperAdMob = "InterstitialAdsHelperAdMob"
    const val InterstitialAdsHelperYandex = "InterstitialAdsHelperYandex"
    const val InterstitialAdsHelperAppodeal = "InterstitialAdsHelperAppodeal"
    const val InterstitialAdsHelperMyTarget = "InterstitialAdsHelperMyTarget"
    const val InterstitialAdsHelperAdCel = "InterstitialAdsHelperAdCel"
    const val InterstitialAdsHelperCrossPromo = "InterstitialAdsHelperCrossPromo"
    const val InterstitialAdsHelperAdColony = "InterstitialAdsHelperAdColony"

    /**
     * Rewarded keys also have values equal to their names.
     */
    const val RewardedAdsHelperAdMob = "RewardedAdsHelperAdMob"
    const val RewardedAdsHelperYandex = "RewardedAdsHelperYandex"
    const val RewardedAdsHelperAppodeal = "RewardedAdsHelperAppodeal"
    const val RewardedAdsHelperMyTarget = "RewardedAdsHelperMyTarget"
    const val RewardedAdsHelperAdCel = "RewardedAdsHelperAdCel"
    const val RewardedAdsHelperCrossPromo = "RewardedAdsHelperCrossPromo"
    const val RewardedAdsHelperAdColony = "RewardedAdsHelperAdColony"


    /**
     * Banner keys place the network name between "AdsBanner" and "Helper".
     */
    const val AdsBannerAdMobHelper = "AdsBannerAdMobHelper"
    const val AdsBannerYandexHelper = "AdsBannerYandexHelper"
    const val AdsBannerAppodealHelper = "AdsBannerAppodealHelper"
    const val AdsBannerMyTargetHelper = "AdsBannerMyTargetHelper"
    const val AdsBannerCrossPromoHelper = "AdsBannerCrossPromoHelper"
    const val AdsBannerAdCelHelper = "AdsBannerAdCelHelper"
    const val AdsBannerAdColonyHelper = "AdsBannerAdColonyHelper"

    const val HeightAdsContainer = 50

    enum class AD_FORMAT(var value: String) {
        BANNER("banner"),
        INTERSTITIAL("interstitial"),
        REWARDED("rewarded");

        /**
         * The value is a var, so this lowercases it at call time; for example, BANNER gives
         * "banner", and a value reassigned to "Banner" would still print "banner".
         */
        override fun toString(): String {
            return value.lowercase()
        }
    }

    enum class NETWORKS(var value: String) {
        ADMOB("admob"),
        YANDEX("yandex"),
        APPODEAL("appodeal"),
        MYTARGET("mytarget"),
        CROSS_PROMO("cross_promo"),
        ADCOLONY("adcolony"),
        ADCELL("adcell");

        /**
         * All stored values are already lowercase, so CROSS_PROMO prints "cross_promo" unchanged.
         */
        override fun toString(): String {
            return value.lowercase()
        }
    }

    enum class CROSS_BANNER_TYPE(var value: String) {
        TEXT("text"),
        GLIDE("glide"),
        LOTTIE("lottie");

        /**
         * This works the same way, so LOTTIE prints "lottie".
         */
        override fun toString(): String {
            return value.lowercase()
        }
    }

}
