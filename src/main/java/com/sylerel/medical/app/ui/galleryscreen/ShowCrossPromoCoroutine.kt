/*
 * Shows the cross-promotion banner: finds the ad container on the main thread, makes the
 * fullscreen banner hint visible, then passes the container to showCrossPromoBanner on
 * AdsManager's companion. If the layout has no such container, nothing happens.
 */
package com.sylerel.medical.app.ui.galleryscreen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun GalleryActivity.ShowCrossPromoCoroutine() {
    // level check of the debug trace; only the tag is read
    if (Log.isLevelEnabled(3)) TAG
    // Views are touched only from the main thread, as Android requires.
    val adsLayout = withContext(Dispatchers.Main) {
        findViewById<ViewGroup>(R.id.ads_parent_layout)
    }

    if (adsLayout != null) {
        try {
            // Main.immediate skips a redispatch when the caller is already on the main thread.
            withContext(Dispatchers.Main.immediate) {
                val crossPromoHint = findViewById<TextView>(R.id.textViewFullscreenBanner)
                crossPromoHint.visibility = View.VISIBLE
            }
            val companion = AdsManager.Companion
            companion.showCrossPromoBanner(adsLayout)
        } finally {
            withContext(NonCancellable) {
                if (Log.isLevelEnabled(3)) TAG
            }
        }
    }
}

@JvmName("showCrossPromoOf")
internal suspend fun ShowCrossPromoCoroutine(activity: GalleryActivity) = activity.ShowCrossPromoCoroutine()
