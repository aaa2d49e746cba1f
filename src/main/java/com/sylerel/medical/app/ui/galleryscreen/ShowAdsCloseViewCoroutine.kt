/*
 * Makes the ad close view visible and clears its background drawable.
 */
package com.sylerel.medical.app.ui.galleryscreen

import android.view.View

internal suspend fun GalleryActivity.ShowAdsCloseViewCoroutine() {
    adsCloseView.let {
        it.visibility = View.VISIBLE
        it.setBackgroundResource(0)
    }
}
