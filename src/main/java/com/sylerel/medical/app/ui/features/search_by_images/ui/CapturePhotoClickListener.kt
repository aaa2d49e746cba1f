package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.view.View

/** Capture-photo button click → forward to the scanner view-model. */
class CapturePhotoClickListener(private val dialog: SearchByImageDialog) : (View) -> Unit {
    /**
     * The view is ignored; the view-model decides what the capture click does.
     */
    override fun invoke(view: View) {
        dialog.viewModel.handleEvent(SearchEvent.CapturePhotoClicked)
    }
}
