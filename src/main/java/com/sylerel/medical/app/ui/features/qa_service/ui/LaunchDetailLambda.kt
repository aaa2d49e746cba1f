package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventLaunchAds
import com.sylerel.medical.app.events.EventLaunchDetailByEntityId

/**
 * Runs after the interstitial step of a citation click: asks the screen to open the cited article.
 * Sticky, so a screen that registers after the ad still receives it.
 */
class LaunchDetailLambda(private val ads: EventLaunchAds, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Only the ad event's entityId is passed on to the detail event.
        EventBus.getInstance().postSticky(EventLaunchDetailByEntityId(ads.entityId))
    }
}
