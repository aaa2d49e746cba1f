/*
 * Interstitial ad contract: a readiness check, and show with an after-fullscreen callback.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity

interface InterstitialAdsHelper {

    fun isReady(): Boolean

    fun show(activity: Activity, afterFullscreenShow: () -> Unit): Boolean

}
