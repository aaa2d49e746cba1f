/*
 * Looks up the ads_container view in the activity. The extension casts the result to ViewGroup?,
 * which yields null when no view is found.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.View
import android.view.ViewGroup
import com.sylerel.medical.app.R

internal class ResolveAdsFrameJob (private val activity: DetailActivity){

    suspend operator fun invoke()  = activity.findViewById<View>(R.id.ads_container)
}

internal suspend fun DetailActivity.ResolveAdsFrameJob(): ViewGroup? = ResolveAdsFrameJob(this)() as ViewGroup?
