package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Despite the name, no delay is applied here; the event is posted at once.
 */
internal class ShowAdsDelayJob(private val activity: DetailActivity) {

    suspend operator fun invoke(): Unit = withContext(Dispatchers.Default) {
        // The message marks the event as coming from the fallback path, so logs can separate
        // retries from first attempts.
        EventBus.getInstance()
            .post(
                EventShowNextAdsNetworkFromDetailActivity(
                    "${activity.TAG}  - onShowAds  - after delay"
                )
            )
    }
}
