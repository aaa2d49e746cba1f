/*
 * Resolves a read-later link to an address, logs it with the article name, then hands it to
 * RepoItems with result and error callbacks bound to this activity.
 */
package com.sylerel.medical.app.ui.detailscreen

import callbacks.WatchLaterToggledCallback
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.VideoInfo
import com.sylerel.medical.app.events.EventInnerLink
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import listeners.WatchLaterErrorListener

/**
 * Tracks the "Read Later" action and toggles the link in the watch-later list.
 */
suspend fun BaseDetailActivity.watchLaterToggleTask(link: EventInnerLink) {
    // Both tracking and the toggle use this derived address, not the raw event URL.
    val address = VideoInfo.getLinkUrlFromActionReadLater(link.url)
    TrackerUtils.previewLinkAddWatchLater(nameArticle ?: "", address)
    
    RepoItems.toggleWatchLater(
        address,
        WatchLaterToggledCallback(this@watchLaterToggleTask, 5),
        WatchLaterErrorListener(this@watchLaterToggleTask, 1)
    )
}
