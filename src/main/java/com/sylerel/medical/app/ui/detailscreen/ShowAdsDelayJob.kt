package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The event is posted after a short delay (delayTask), so a screen without a banner does not
 * ask the networks in a busy loop.
 */
internal class ShowAdsDelayJob(private val activity: DetailActivity) {

    suspend operator fun invoke(): Unit = withContext(Dispatchers.Default) {
        delayTask()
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
