package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.view.View

/** Upload button click → forward to the scanner view-model. */
class UploadClickListener(private val dialog: SearchByImageDialog) : (View) -> Unit {
    /**
     * The view is ignored; the view-model decides what the upload click does.
     */
    override fun invoke(view: View) {
        dialog.viewModel.handleEvent(SearchEvent.UploadImageClicked)
    }
}
