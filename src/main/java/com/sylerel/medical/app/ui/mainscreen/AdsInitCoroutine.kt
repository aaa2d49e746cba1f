/*
 * Starts the ad manager with the activity's base context unless the stored preference disables
 * ads, then asks the activity to show ads in either case.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromListActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

suspend fun adsInit(itemsListActivity: ItemsListActivity): Unit {
    if (!PreferencesHelper.isAdsDisabled(itemsListActivity.baseContext)) {
        AdsManager.adsManagerInstance.init(itemsListActivity.baseContext)
    }
    itemsListActivity.onShowAds(EventShowNextAdsNetworkFromListActivity("from showPrivacyPolicyDialog"))
}
