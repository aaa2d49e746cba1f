package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.growth.DialogRouter

internal class AwardScreenShower(
    private val activity: BaseItemListActivity
) {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun show() {
        DialogRouter.showAwardScreen(activity.supportFragmentManager)
    }
}

/** The menu's "we would like to hear from you": the award screen. */
suspend fun dialogWeWouldLikeToHear(activity: BaseItemListActivity) = AwardScreenShower(activity).show()
