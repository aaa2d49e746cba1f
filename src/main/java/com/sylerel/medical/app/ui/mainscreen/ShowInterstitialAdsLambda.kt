/*
 * Logs the thread name, or an empty string when level 3 is off. It then shows the progress bar on
 * the main thread and asks AdsManager for an interstitial with LaunchEventLambda(position, 1).
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.LaunchEventLambda
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun BaseItemListActivity.showInterstitialAds(position: Int) {
    Log.d(BaseItemListActivity.TAG, "${if(Log.isLevelEnabled(3)) Thread.currentThread().name else ""}")
    withContext(Dispatchers.Main.immediate) {
        showProgressBar()
    }
    AdsManager.adsManagerInstance
        .showInterstitialAds(this, LaunchEventLambda(position, 1))
}
