/*
 * Posts a watch-later refresh event on the app's shared event bus.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventRefreshWatchLater

fun PostRefreshWatchLaterEvent() {
    EventBus.getInstance().post(EventRefreshWatchLater())
}
