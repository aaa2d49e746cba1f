/*
 * Contract for a banner ad wrapper: activity lifecycle callbacks, detaching from its container,
 * and showing with a keyword string.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity
import android.view.ViewGroup

interface AdsBannerBaseHelper {

    fun pause(activity: Activity)

    fun resume(activity: Activity)

    fun destroy(activity: Activity)

    fun start(activity: Activity)

    fun stop(activity: Activity)

    fun removeFromParent(parentFrameAds: ViewGroup)

    fun show(activity: Activity, listKeywords: String)
}
