/*
 * Passes an ads event's message to the banner helper, if set, for display on a host activity; the
 * two-argument form uses one activity for both.
 */
package com.sylerel.medical.app.ui.galleryscreen

import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromGalleryActivity

internal suspend fun ShowAdsMessageDisplayer(
    galleryActivity: GalleryActivity,
    hostActivity: GalleryActivity,
    event: EventShowNextAdsNetworkFromGalleryActivity
) {
    galleryActivity.adsHelper?.show(hostActivity, event.message())
}

internal suspend fun ShowAdsMessageDisplayer(activity: GalleryActivity, event: EventShowNextAdsNetworkFromGalleryActivity) =
    ShowAdsMessageDisplayer(activity, activity, event)
