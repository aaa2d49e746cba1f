/*
 * Runs handleDetailContent on Dispatchers.Default, so the HTML is built off the main thread. That
 * function switches to Main and IO itself.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.VideoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Detail.updateDetailData(
    fragment: DetailFragment,
    listVideoLinks: List<VideoInfo>) {
    withContext(Dispatchers.Default) {
        handleDetailContent(fragment, listVideoLinks)
    }
}
