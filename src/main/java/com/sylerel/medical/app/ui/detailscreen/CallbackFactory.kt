package com.sylerel.medical.app.ui.detailscreen

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.events.EventLaunchFromLink
import kotlinx.coroutines.launch

object CallbackFactory {
    /**
     * Kind 4: after the interstitial of a link click, the main screen opens the link (sticky
     * EventLaunchFromLink). Kind 8: the watch-later list of the preview sheet changed (toast).
     */
    class ParamCallback(private val target: Any, private val kind: Int) : () -> Unit {
        override fun invoke() {
            when (kind) {
                4 -> {
                    // Kind 4 requires an EventClickUrl target and any other kind a
                    // PreviewLinkModalBottomSheet; otherwise the cast throws.
                    val event = target as EventClickUrl
                    // Sticky, so a subscriber that registers later still receives it.
                    EventBus.getInstance().postSticky(EventLaunchFromLink(event.type, event.url))
                }
                else -> (target as PreviewLinkModalBottomSheet).lifecycleScope.launch { showToastOnMainAction() }
            }
        }
    }
}
