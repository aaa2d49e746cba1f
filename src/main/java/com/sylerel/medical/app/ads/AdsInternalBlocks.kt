package com.sylerel.medical.app.ads

import android.view.ViewGroup
import kotlinx.coroutines.coroutineScope

/**
 * The cross-promo block that AdsManager runs while the container's owner is resumed.
 */
internal object AdsInternalBlocks {
    const val TAG = "AdsInternalBlocks"

    /**
     * Shows cross-promo banners in the container one after another, each until it is closed or
     * the timeout (in seconds) runs out, for as long as the calling coroutine is active.
     */
    suspend fun showCrossPromoBannerAdsBlock(adsContainer: ViewGroup, timeoutSecs: Long) {
        coroutineScope {
            // The timeout becomes milliseconds here, e.g. 30 s gives 30000; coroutineScope returns
            // only when the loop and its children finish.
            CrossPromoBannerLoop(AdsManager.adsManagerInstance, adsContainer, timeoutSecs * 1000)(this)
        }
    }
}
