/*
 * Empties the ads container and asks the activity's banner helper, if set, to detach from it; the
 * one-argument form finds the container by id.
 */
package com.sylerel.medical.app.ui.galleryscreen

import android.view.ViewGroup
import com.sylerel.medical.app.R

internal suspend fun AdsFrameClearer(
    adsFrame: ViewGroup,
    activity: GalleryActivity
) {
    adsFrame.removeAllViews()
    activity.adsHelper?.removeFromParent(adsFrame)
}

internal suspend fun AdsFrameClearer(activity: GalleryActivity) =
    AdsFrameClearer(activity.findViewById(R.id.ads_parent_layout), activity)
