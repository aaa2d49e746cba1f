/*
 * Suspend wrapper that starts the activity's gallery for the stored id.
 */
package com.sylerel.medical.app.ui.detailscreen

class StartGalleryCoroutine(
    private val activity: BaseDetailActivity,
    private val galleryId: Int
) {
    suspend operator fun invoke() {
        activity.startGallery(galleryId)
    }
}
