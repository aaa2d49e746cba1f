/*
 * Counts one fullscreen ad cycle when a page opened from a link finishes loading, at most once per
 * shared flag.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.lifecycle.lifecycleScope
import com.devanna.utils.FinestWebView
import com.devanna.utils.listeners.WebViewListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**Web view listener used by BaseItemListActivity when launching from a link*/
class LaunchFromLinkWebViewListener(private val incFullscreenAdsCycleCount:Ref.BooleanRef,private val activity: BaseItemListActivity,private val view:FinestWebView):WebViewListener() {
    override fun onPageFinished(url: String?) {
        if(incFullscreenAdsCycleCount.element){
            activity.lifecycleScope.launch {
                incrementFullscreenAdsCycle(view)
            }
            // The shared flag is cleared after the first finished page, so later pages add
            // nothing.
            incFullscreenAdsCycleCount.element=false
        }
    }
}
