/*
 * Throttles link clicks: under the activity's click mutex, a click more than 3000 ms after the
 * shared last-click time shows the progress bar on the main thread and then requests an
 * interstitial carrying the click event.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.os.SystemClock
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Handles a link click: shows an interstitial at most once per 3 seconds. */
suspend fun clickUrlHandler(hostActivity: BaseDetailActivity, clickEvent: EventClickUrl) {
    Log.isLevelEnabled(3)
    val mutex = hostActivity.mutexClickUrl
    mutex.withLock {
        // For example, a last click at 10000 ms and now at 12500 ms gives 2500, so the click is
        // ignored and nothing else happens.
        if (SystemClock.elapsedRealtime() - BaseDetailActivity.lastClickTime > 3000L) {
            Log.isLevelEnabled(3)
            BaseDetailActivity.lastClickTime = SystemClock.elapsedRealtime()
            withContext(Dispatchers.Main.immediate) {
                showProgressBarAction(hostActivity)
            }
            AdsManager.adsManagerInstance.showInterstitialAds(
                hostActivity,
                CallbackFactory.ParamCallback(clickEvent, 4),
            )
        }
    }
}
