/*
 * Checks whether log level 3 is enabled and reads the DetailActivity's TAG if so; the extension
 * runs the same job on its receiver.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.utils.Log

internal class ActivityTagLogJob(private val activity: DetailActivity) {

    suspend operator fun invoke() {
        if (Log.isLevelEnabled(3)) {
            activity.TAG
        }
    }
}

internal suspend fun DetailActivity.ActivityTagLogJob() = ActivityTagLogJob(this)()
