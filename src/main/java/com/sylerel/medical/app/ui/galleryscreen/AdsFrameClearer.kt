package com.sylerel.medical.app.ui.galleryscreen

import android.view.ViewGroup

internal suspend fun AdsFrameClearer(
    adsFrame: ViewGroup,
    activity: GalleryActivity
) {
    // Views are cleared before the helper detaches from this frame.
    adsFrame.removeAllViews()
    activity.adsHelper?.removeFromParent(adsFrame)
}
