/*
 * Suspends while it collects ConsentManager's canShowAdsFlow for this activity into a
 * DetailUiCollector.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.ui.detailscreen.DetailUiCollector

private suspend fun ItemsListActivity.collectAdsConsent() {
    return ConsentManager.getInstance(this).canShowAdsFlow.collect(DetailUiCollector(this, 7))
}
