package com.sylerel.medical.app.ui.galleryscreen

import android.view.View
import android.view.ViewGroup
import com.sylerel.medical.app.R

internal suspend fun GalleryActivity.HideAdsViewsCoroutine() {
    // Both views are touched directly, so callers must already be on the main thread.
    adsCloseView.visibility = View.GONE
    findViewById<ViewGroup>(R.id.ads_parent_layout).visibility = View.GONE
}

/** The close view, for the ad steps outside the activity. */
internal val GalleryActivity.adsCloseView: View
    get() = findViewById(R.id.ads_close_view)
