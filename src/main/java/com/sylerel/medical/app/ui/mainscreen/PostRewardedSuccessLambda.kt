package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventFulltextRewardedSuccess
import com.sylerel.medical.app.utils.Log

/**
 * Stateless, so one instance serves every rewarded-ad success.
 */
object PostRewardedSuccessLambda : () -> Unit {
    override fun invoke() {
        BaseItemListActivity.TAG
        Log.isLevelEnabled(3)
        // As the points do, the reward turns full text on for the session, so its searches are not charged.
        MainScreenCallback.turnOnFulltextAction()
        // Sticky, so a subscriber registering after the ad closes still gets the event.
        EventBus.getInstance().postSticky(EventFulltextRewardedSuccess())
    }
}
