/*
 * Makes the progress bar and the message view visible and sets their values, skipping whichever
 * view is null.
 */
package com.sylerel.medical.app.ui.splashscreen

import com.sylerel.medical.app.utils.Log

internal suspend fun FirstPrepareViewModel.UpdateProgress(
    prepare: FirstPrepareBase,
    progress: Int,
    message: String,
) {
    Log.isLevelEnabled(4)
    // Each view is checked on its own, so a missing progress bar does not stop the message from
    // updating.
    prepare.progress?.let {
        it.visibility = android.view.View.VISIBLE
        it.setProgress(progress)
    }
    prepare.message?.let {
        it.visibility = android.view.View.VISIBLE
        it.text = message
    }
}
