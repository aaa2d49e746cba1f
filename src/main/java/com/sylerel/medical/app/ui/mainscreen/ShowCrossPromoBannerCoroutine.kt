/*
 * Shows the cross-promo banner by making the cross-promo text view visible, then having AdsManager
 * fill the given ad frame; the second function is a plain-argument form of the first.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager

suspend fun ItemsListActivity.showCrossPromoBanner(adsFrame: ViewGroup) {
    (findViewById<TextView>(R.id.crossPromoTextView)).visibility = View.VISIBLE
    AdsManager.showCrossPromoBanner(adsFrame)
}

suspend fun showCrossPromoBannerCoroutine(adsFrame: ViewGroup, activity: ItemsListActivity) =
    activity.showCrossPromoBanner(adsFrame)
