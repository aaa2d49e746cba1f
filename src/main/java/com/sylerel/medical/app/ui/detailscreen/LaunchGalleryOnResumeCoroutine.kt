/*
 * Defers starting the gallery until the activity is resumed. invoke only launches the job and
 * returns without waiting for it.
 */
package com.sylerel.medical.app.ui.detailscreen

import androidx.lifecycle.lifecycleScope

class LaunchGalleryOnResumeCoroutine(
    private val activity: BaseDetailActivity
) : suspend (Int) -> Unit {

    override suspend fun invoke(galleryId: Int) {
        activity.lifecycleScope.launchWhenResumed {
            StartGalleryCoroutine(activity, galleryId).invoke()
        }
    }
}
