/*
 * Posts a show-next-ads event on the shared event bus from the Default dispatcher, tagging the
 * message with the activity's TAG, and suspends until posting returns.
 */
package com.sylerel.medical.app.ui.galleryscreen

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromGalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShowAdsWorker(activity: GalleryActivity) {
    withContext(Dispatchers.Default) {
        EventBus.getInstance()
            .post(
                EventShowNextAdsNetworkFromGalleryActivity(activity.TAG + " - onShowAds  - after delay")
            )
    }
}
