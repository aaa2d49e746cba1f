package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun DetailActivity.CrossPromoBannerCoroutine() {
    // Only the debug level is queried here; nothing is logged
    Log.isLevelEnabled(3)

    // Find the view in main thread
    val crossPromoBannerView = withContext(Dispatchers.Main) {
        FindAdsContainerCoroutine()
    } ?: return

    try {
        Log.isLevelEnabled(3)

        // Update UI on main thread
        withContext(Dispatchers.Main.immediate) {
            RevealTextCoroutine()
        }

        // Show the cross-promo banner
        AdsManager.showCrossPromoBanner(crossPromoBannerView)
    } finally {
        withContext(NonCancellable) {
            LogDetailTagCoroutine()
        }
    }
}
