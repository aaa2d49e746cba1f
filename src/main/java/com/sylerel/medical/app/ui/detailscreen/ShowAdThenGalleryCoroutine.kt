/*
 * Shows the progress bar, then an interstitial ad whose callback posts a sticky gallery-launch
 * event for galleryId.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.os.SystemClock
import com.sylerel.medical.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowAdThenGalleryCoroutine(
    private val activity: BaseDetailActivity,
    private val galleryId: Int
) {

    suspend operator fun invoke() {
        val currentTime: Long = SystemClock.elapsedRealtime()
        // Calls within 3000 ms of the last recorded click are dropped. For example, a last click
        // at 10000 and now at 12500 gives 2500, so the call returns. The timestamp lives on
        // BaseDetailActivity and is shared with other callers.
        if ((currentTime - BaseDetailActivity.lastClickTime) <= 3000) {
            return
        }
        BaseDetailActivity.lastClickTime = SystemClock.elapsedRealtime()

        withContext(Dispatchers.Main.immediate) {
            ShowProgressBarCoroutine(activity).invoke()
        }


        AdsManager.getAdsManagerInstance().showInterstitialAds(
            activity, LaunchEventLambda(
                galleryId,
                0
            )
        )
    }
}
