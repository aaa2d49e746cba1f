/*
 * Handles a click on an inner link in one of three ways, chosen by its URL. A read-later action
 * toggles the saved state on a background dispatcher. An open-video action tracks the decoded
 * external URL and posts it as a video click. Any other link pauses the banner, waits, then shows
 * a preview sheet. Each branch returns before the next check, so only one runs.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.data.models.VideoInfo
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.events.EventInnerLink
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InnerLinkClickCoroutine(
    private val link: EventInnerLink,
    private val activity: BaseDetailActivity
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (Log.isLevelEnabled(3)) {
            val lastClick: Long = BaseDetailActivity.lastClickTime
        }
        val url: String = link.url
        if (VideoInfo.isActionReadLater(url)) {
            withContext(Dispatchers.Default) {
                activity.watchLaterToggleTask(link)
            }
            return
        }

        if (VideoInfo.isActionOpenVideo(url)) {
            val videoUrl: String? = VideoInfo.getExternalUrlFromActionOpenViewUrlEncoded(url)
            // A null result means the encoded URL could not be parsed, so nothing is tracked or
            // posted and the URL is only logged.
            if (videoUrl != null) {
                val type: TypeLink = TypeLink.VIDEO_LINK
                TrackerUtils.previewLinkOpen(type.id, activity.nameArticle ?: "", videoUrl)
                EventBus.getInstance().post(EventClickUrl(type, videoUrl))
            } else {
                if (Log.isLevelEnabled(6)) {
                    android.util.Log.e(TAG, "showPreviewLink error parse `fun:open_video/`: $url")
                }
            }
            return
        }
        //preview link
        withContext(Dispatchers.Main.immediate) {
            activity.bannerPauseTask()
        }
        withContext(Dispatchers.Default) {
            delayTask()
        }
        withContext(Dispatchers.Main) {
            activity.previewSheetShowTask(link)
        }


    }

    companion object {
        private const val TAG: String = "BaseDetailActivity"
    }
}
