/*
 * Loads a banner into a given frame through AdsManager and then either shows it or falls back to
 * the next ads network. The helper that getBanner returns is stored in the host activity's
 * adsHelper, which that activity's lifecycle methods later start, pause, resume and destroy. A
 * null helper sends control to onShowAdsFailed instead of showing anything.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.View
import android.view.ViewGroup
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromDetailActivity
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdsBannerLoadJob(
    private val hostActivity: DetailActivity,
    private val adsManager: AdsManager,
    private val activity: DetailActivity,
    private val adsFrame: ViewGroup,
    private val event: EventShowNextAdsNetworkFromDetailActivity
) {

    suspend operator fun invoke() {
        if (Log.isLevelEnabled(3)) {
            hostActivity.TAG
        }

        // The callback makes the hidden close view visible when the banner calls it.
        hostActivity.adsHelper = adsManager.getBanner(
            activity,
            adsFrame,
            { hostActivity.adsCloseView.visibility = View.VISIBLE }
        )

        if (hostActivity.adsHelper != null) {
            if (Log.isLevelEnabled(3)) {
                hostActivity.TAG
            }

            // show runs on Main because DetailActivity launches this job on Dispatchers.Default.
            withContext(Dispatchers.Main) {
                hostActivity.adsHelper?.show(
                    activity,
                    event.message()
                )
            }
        } else {
            if (Log.isLevelEnabled(3)) {
                hostActivity.TAG
            }
            hostActivity.onShowAdsFailed()
        }
    }
}
