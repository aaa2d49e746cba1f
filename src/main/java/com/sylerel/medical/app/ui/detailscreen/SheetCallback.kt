package com.sylerel.medical.app.ui.detailscreen

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Selector 0 reports an error, 1 updates the preview, any other forwards a click to the sheet. */
class SheetCallback(
    val param: PreviewLinkModalBottomSheet,
    val selector: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (selector) {
            0 -> {
                // Selector 0 expects a Throwable; other payload types throw ClassCastException.
                val throwable = p0 as Throwable
                val scope = param.lifecycleScope
                // Launched in the sheet's lifecycle scope, so it is cancelled when the sheet is
                // destroyed.
                scope.launch { showErrorToastAction(throwable) }
            }
            1 -> param.updateUI(p0 as StateLinkPreview)
            // Selector 2 and every other value behave identically.
            2 -> {
                param.onClickSafe(p0 as View)
            }
            else -> {
                param.onClickSafe(p0 as View)
            }
        }
    }
}
