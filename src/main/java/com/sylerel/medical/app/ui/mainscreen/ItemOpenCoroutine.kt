/*
 * Acts on an opened item by its IdType. An id opens the detail screen as an Int, and link info
 * starts the watch-later action; when both are set, both run.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.ui.detailscreen.LinkInfo
import com.sylerel.medical.app.ui.mainscreen.widgets.IdType

class ItemOpenCoroutine(
    private val type: IdType,
    private val activity: BaseItemListActivity
) {
    suspend fun run() {
        type.id?.let { activity.startDetail(it.toInt()) }
        type.linkInfo?.let { linkInfo: LinkInfo -> activity.startWatchLaterAction(linkInfo) }
    }
}
