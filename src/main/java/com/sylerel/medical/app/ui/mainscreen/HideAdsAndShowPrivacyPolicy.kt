/*
 * Hides the ads close view and the AdMob container with GONE, so they take no space, then opens
 * the privacy policy dialog.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.view.View
import android.view.ViewGroup

import com.sylerel.medical.app.R

internal fun hideAdsAndShowPrivacyPolicy(activity: ItemsListActivity) {
            activity.adsCloseView.visibility = View.GONE
            activity.findViewById<ViewGroup>(R.id.adMobView).visibility = View.GONE
            activity.showPrivacyPolicyDialog()
        }
