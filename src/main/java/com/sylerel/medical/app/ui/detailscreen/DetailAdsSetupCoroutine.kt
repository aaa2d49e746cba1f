/*
 * Sets up the detail screen's banner ad. It fires the detail-screen ad trigger, resolves the ads
 * frame on the main thread and clears that frame. It then builds an AdsBannerLoadJob with the
 * shared ads manager and the next-ads event and invokes it on the main thread. ActivityTagLogJob
 * runs in the finally block.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.ViewGroup
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromDetailActivity
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun DetailActivity.DetailAdsSetupCoroutine(nextAdsEvent: EventShowNextAdsNetworkFromDetailActivity) {
    // Only the debug level is queried here; nothing is logged
    Log.isLevelEnabled(3)
    try {
        TrackerUtils.triggerDetailScreenShowAdsTrigger()

        // Find ads frame in main thread
        val adsFrame: ViewGroup? = withContext(Dispatchers.Main) {
            ResolveAdsFrameJob()
        }

        // When no frame is resolved, clearing and loading are both skipped, but the finally block
        // still runs.
        adsFrame?.let { frame ->
            Log.isLevelEnabled(3)
            withContext(Dispatchers.Main) {
                AdsBannerCleaner(frame)
            }
            val adsManager = AdsManager.getAdsManagerInstance()
            Log.isLevelEnabled(3)
            withContext(Dispatchers.Main) {
                // Load banner in main thread
                AdsBannerLoadJob(
                    this@DetailAdsSetupCoroutine,
                    adsManager,
                    this@DetailAdsSetupCoroutine,
                    frame,
                    nextAdsEvent
                )()
            }
        }
    } finally {
        // NonCancellable lets this call complete even when the coroutine is cancelled partway
        // through setup.
        withContext(NonCancellable) {
            ActivityTagLogJob()
        }
    }
}
