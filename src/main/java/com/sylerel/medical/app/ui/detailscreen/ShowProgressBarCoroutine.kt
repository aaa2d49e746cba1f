/*
 * Suspend wrapper that shows the activity's progress bar when invoked.
 */
package com.sylerel.medical.app.ui.detailscreen

class ShowProgressBarCoroutine(private val activity: BaseDetailActivity) {

    suspend operator fun invoke() {
        activity.showProgressBar()
    }
}
