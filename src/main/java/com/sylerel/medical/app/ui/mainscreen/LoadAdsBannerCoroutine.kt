/*
 * Loads the banner for the item list screen. It finds the ad frame on the main thread and clears
 * any previous banner and helper. It then asks AdsManager for a new helper and shows it with the
 * keyword string, or falls back to the cross-promo when no helper comes back.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.view.ViewGroup
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromListActivity
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun ItemsListActivity.loadAdsBanner() {
    if (Log.isLevelEnabled(3)) Log.d(TAG, "onConfigReady")
    try {
        TrackerUtils.triggerMainScreenShowAdsTrigger()

        val adsFrame = withContext(Dispatchers.Main.immediate) {
            findViewById<ViewGroup?>(R.id.adsFrame)
        }
        // Without the frame there is nowhere to place a banner, so nothing is cleared or
        // requested.
        if (adsFrame == null) return

        // Releases the previous helper before the adsHelper field is overwritten below.
        withContext(Dispatchers.Main.immediate) {
            adsFrame.removeAllViews()
            adsHelper?.removeFromParent(adsFrame)
            adsHelper?.destroy(this@loadAdsBanner)
        }

        val adsManager = AdsManager.getAdsManagerInstance()
        if (Log.isLevelEnabled(3)) Log.d(TAG, "onConfigReady - getBanner")
        adsHelper = adsManager.getBanner(
            this@loadAdsBanner,
            adsFrame
        ) {
            // Callback given to getBanner; when invoked it posts an event asking the list activity
            // for the next ads network.
            EventBus.getInstance().post(
                EventShowNextAdsNetworkFromListActivity(
                    "$TAG    - onShowAds - after delay"
                )
            )
        }

        if (adsHelper != null) {
            if (Log.isLevelEnabled(3)) {
                Log.d(TAG, "onConfigReady - adsHelper.show")
            }
            withContext(Dispatchers.Main.immediate) {
                adsHelper?.show(
                    this@loadAdsBanner,
                    getString(R.string.main_ads_keywords)
                )
            }
        } else {
            if (Log.isLevelEnabled(3)) {
                Log.d(TAG, "onConfigReady - show CrossPromo")
            }
            showCrossPromo()
        }
    } finally {
        // NonCancellable lets this final log run even when the coroutine was cancelled.
        withContext(NonCancellable) {
            if (Log.isLevelEnabled(3)) Log.d(TAG, "onConfigReady")
        }
    }
}
