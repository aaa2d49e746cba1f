/*
 * Only acts while the activity is resumed. When premium.mayPurchase() is true, it counts a
 * fullscreen ad cycle, shows the ads close view on the main thread and requests the next ad with
 * keyword text. Otherwise it hides the close view and the ads container on the main thread.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.sylerel.medical.app.R
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromDetailActivity
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DetailActivity.ShowNextAdsCoroutine(premium: PremiumInfo, detail: Detail) {

    if (lifecycle.currentState != Lifecycle.State.RESUMED) return
    if (premium.mayPurchase()) {
        PreferencesHelper.incFullscreenAdsCycleCount(this)

        withContext(Dispatchers.Main) {
            ShowAdsCloseViewCoroutine()
        }

        // For example, the name "Aspirin" with keywords "pain,fever" gives "aspirin,pain,fever",
        // lowercased using the current app locale.
        val text = detail.name.lowercase(LocaleHelper.getCurrentLocale()) + "," + detail.keywords
        onShowAds(EventShowNextAdsNetworkFromDetailActivity(text))
    } else {
        withContext(Dispatchers.Main) {
            adsCloseView.visibility = View.GONE
            findViewById<ViewGroup>(R.id.ads_container).visibility = View.GONE
        }
    }
}
