/*
 * Records the watch-later analytics event, then toggles the link's watch-later state, routing
 * success to the sheet and errors to SheetCallback selector 0.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.analytics.TrackerUtils

suspend fun toggleWatchLaterAction(sheet: PreviewLinkModalBottomSheet, linkInfo: LinkInfo) {
    // A null sheet name or URL becomes an empty string for tracking.
    val nameFrom = sheet.nameArticleFrom ?: ""
    val sheetUrl = sheet.url ?: ""
    TrackerUtils.previewLinkAddWatchLater(nameFrom, sheetUrl)
    val callback = CallbackFactory.ParamCallback(sheet, 8)
    val errorCallback = SheetCallback(sheet, 0)
    val id = linkInfo.id
    RepoItems.toggleWatchLater(id, callback, errorCallback)
}
