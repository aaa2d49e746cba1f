package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.utils.ui.setSafeOnClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the click listeners of the open and favorite buttons,
 * then updates the preview views on Main.immediate.
 */
suspend fun PreviewLinkModalBottomSheet.previewButtonsSetup(
    preview: StateLinkPreview?
) {
    buttonOpen.setSafeOnClickListener { view ->
        SheetCallback(this, 2).invoke(view)
    }
    // The favorite button ignores repeat taps for 5000 ms, which is longer than the default
    // interval used for the open button.
    buttonAddFavorite.setSafeOnClickListener(5000) { view ->
        SheetCallback(this, 3).invoke(view)
    }

    // View updates must run on the main thread; the click listeners above are set on the calling
    // thread.
    withContext(Dispatchers.Main.immediate) {
        previewLinkUiUpdater(sheet = this@previewButtonsSetup, preview = preview)
    }
}
