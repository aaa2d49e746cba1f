package com.sylerel.medical.app.ui.features.search_by_images.ui

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventErrorMessageSearchByImageService

/**
 * Error handler passed to [RewardedAdsDialog]: forwards the message as a sticky
 * [EventErrorMessageSearchByImageService] on the [EventBus].
 */
class ErrorMessageForwarder : (String) -> Unit {
    /**
     * Posted sticky, so a subscriber that registers later still receives the latest error message.
     */
    override fun invoke(msg: String) {
        EventBus.getInstance().postSticky(EventErrorMessageSearchByImageService(msg))
    }

    companion object {
        /**
         * One shared instance, since the forwarder holds no state.
         */
        val errorHandler: (String) -> Unit = ErrorMessageForwarder()
    }
}
