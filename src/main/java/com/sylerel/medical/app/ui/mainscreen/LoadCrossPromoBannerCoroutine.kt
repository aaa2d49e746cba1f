/*
 * Finds the banner frame on the main thread and returns early if there is none, without logging.
 * Otherwise it shows the cross-promotion banner and logs the tag afterwards, even on failure or
 * cancellation.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun loadCrossPromoBanner(activity: ItemsListActivity) {
    // Only the debug level check and the tag read are done here.
    if (Log.isLevelEnabled(3)) {
        activity.TAG
    }
    val adContainer = withContext(Dispatchers.Main) {
        findBannerFrameViewCoroutine(activity)
    } ?: return

    try {
        withContext(Dispatchers.Main.immediate) {
            showCrossPromoBannerCoroutine(adContainer, activity)
        }
    } finally {
        withContext(NonCancellable) { logTagOnStartCoroutine(activity) }
    }
}
