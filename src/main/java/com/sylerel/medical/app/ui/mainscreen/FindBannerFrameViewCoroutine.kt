/*
 * Looks up the item list screen's ad frame, either as a plain View or cast to ViewGroup.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.view.View
import android.view.ViewGroup
import com.sylerel.medical.app.R

suspend fun ItemsListActivity.findBannerFrameView(): View? {
    return findViewById<View?>(R.id.adsFrame)
}

/**
 * Gives null when there is no frame; a frame that is not a ViewGroup makes the cast throw.
 */
suspend fun findBannerFrameViewCoroutine(activity: ItemsListActivity): ViewGroup? =
    activity.findBannerFrameView() as ViewGroup?
