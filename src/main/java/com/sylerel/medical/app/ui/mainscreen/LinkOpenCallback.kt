package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventLaunchFromLink
import com.sylerel.medical.app.ui.detailscreen.LinkInfo

/**
 * Runs after the interstitial of a link click (kind 12): posts the
 * link's launch event, sticky, for the screen that opens it.
 */
class LinkOpenCallback(private val target: LinkInfo, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // It is posted sticky, so a subscriber registered after this post still receives the
        // event.
        EventBus.getInstance().postSticky(EventLaunchFromLink(target.type, target.externalUrl))
    }
}
