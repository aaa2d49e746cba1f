/*
 * Wraps a bottom sheet as a one-argument callback. The selector picks the action and the cast of
 * the untyped argument, which throws on a mismatched type.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Selector 0 reports an error, 1 updates the preview, any other forwards a click to the sheet. */
class SheetCallback(
    val bottomSheet: PreviewLinkModalBottomSheet,
    val selector: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (selector) {
            0 -> {
                val throwable = arg as Throwable
                // Launching in the sheet's scope lets the non-suspending invoke call the suspend
                // toast.
                val scope = bottomSheet.lifecycleScope
                scope.launch { showErrorToastAction(throwable) }
            }
            1 -> bottomSheet.updateUI(arg as StateLinkPreview)
            2 -> {
                bottomSheet.onClickSafe(arg as View)
            }
            else -> {
                bottomSheet.onClickSafe(arg as View)
            }
        }
    }
}
