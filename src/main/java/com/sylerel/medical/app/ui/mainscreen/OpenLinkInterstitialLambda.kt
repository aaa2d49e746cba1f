/*
 * Shows the progress bar on the main thread at once, then asks AdsManager to show an interstitial,
 * with a LinkOpenCallback built from the link info and 12.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ui.mainscreen.LinkOpenCallback
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.LinkInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BaseItemListActivity.openLinkInterstitial(linkInfo: LinkInfo) {
    withContext(Dispatchers.Main.immediate){
        showProgressBar()
    }
    AdsManager.adsManagerInstance.showInterstitialAds(
        activity = this,
        LinkOpenCallback(linkInfo, 12)
    )
}
