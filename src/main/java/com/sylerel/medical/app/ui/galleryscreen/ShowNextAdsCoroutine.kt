/*
 * Loads the next banner into the gallery's ad container: finds the container on the main thread,
 * calls AdsFrameClearer, then asks AdsManager's shared instance for a banner and keeps the result
 * in adsHelper. A non-null result leads to ShowAdsMessageDisplayer with the given event on the
 * main thread, while null goes to onShowAdsFailed.
 */
package com.sylerel.medical.app.ui.galleryscreen

import android.view.ViewGroup
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromGalleryActivity
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun GalleryActivity.ShowNextAdsCoroutine(showNextAdsEvent: EventShowNextAdsNetworkFromGalleryActivity) {
    // level check of the debug trace; only the tag is read
    if (Log.isLevelEnabled(3)) TAG
    try {
        val adsLayout = withContext(Dispatchers.Main) {
            findViewById<ViewGroup>(R.id.ads_parent_layout)
        }

        // Without the container the request is skipped, and adsHelper keeps its earlier value.
        if (adsLayout != null) {

            withContext(Dispatchers.Main) {
                com.sylerel.medical.app.ui.galleryscreen.AdsFrameClearer(this@ShowNextAdsCoroutine)
            }

            val adsController = AdsManager.adsManagerInstance
            if (Log.isLevelEnabled(3)) TAG
            // getBanner decides when the lambda calls onAdsBannerFailed; a null return is handled
            // separately below.
            adsHelper = adsController.getBanner(
                this@ShowNextAdsCoroutine,
                adsLayout
            ) { onAdsBannerFailed() }

            if (adsHelper != null) {
                if (Log.isLevelEnabled(3)) TAG
                withContext(Dispatchers.Main) {
                    ShowAdsMessageDisplayer(this@ShowNextAdsCoroutine, showNextAdsEvent)
                }
            } else {
                if (Log.isLevelEnabled(3)) TAG
                onShowAdsFailed()
            }
        }
    } finally {
        // NonCancellable lets the closing trace check run even after cancellation.
        withContext(NonCancellable) {
            if (Log.isLevelEnabled(3)) TAG
        }
    }
}

@JvmName("showNextAdsOf")
internal suspend fun ShowNextAdsCoroutine(activity: GalleryActivity, event: EventShowNextAdsNetworkFromGalleryActivity) =
    activity.ShowNextAdsCoroutine(event)
