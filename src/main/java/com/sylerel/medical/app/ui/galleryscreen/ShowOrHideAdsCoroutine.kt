/*
 * Decides whether the gallery shows its next fullscreen ad or hides the ad views. Nothing happens
 * unless the detail is loaded and the activity is resumed. When premiumInfo offers no purchase,
 * the ad views are hidden on the main thread. Otherwise an ad cycle is counted, the close view is
 * shown and the article's keywords go to the activity's ad handler.
 */
package com.sylerel.medical.app.ui.galleryscreen

import androidx.lifecycle.Lifecycle
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromGalleryActivity
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**FILTER_PREMIUM
В этом месте показывается следующая реклама
 */
private suspend fun ShowOrHideAdsCoroutine(activity:GalleryActivity, premiumInfo: PremiumInfo, detail:Detail){
    if(activity.lifecycle.currentState!=Lifecycle.State.RESUMED)
        return
    if(!premiumInfo.mayPurchase()){ //это если Premium Subscription
        //fullscreen ads не показывается
        withContext(Dispatchers.Main.immediate){
            activity.HideAdsViewsCoroutine()
        }
        return
    }

    PreferencesHelper.incFullscreenAdsCycleCount(activity)
    withContext(Dispatchers.Main.immediate){
        activity.ShowAdsCloseViewCoroutine()
    }

    // Keywords are the lowercased name followed by the stored list, so "Aspirin" with "pain,fever"
    // gives "aspirin,pain,fever".
    val keywords = detail.name.lowercase(LocaleHelper.getCurrentLocale())+","+detail.keywords
    activity.onShowAds(EventShowNextAdsNetworkFromGalleryActivity(keywords))
}

/** The detail is null until the article is read: nothing to show yet. */
@JvmName("showNextAdsOnceRead")
internal suspend fun ShowOrHideAdsCoroutine(activity: GalleryActivity, premiumInfo: PremiumInfo, detail: Detail?) {
    if (detail != null) ShowOrHideAdsCoroutine(activity, premiumInfo, detail)
}
