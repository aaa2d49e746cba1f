/*
 * Runs premium collection while the activity is at least STARTED, cancelling it below that and
 * relaunching it on each return.
 */
package com.sylerel.medical.app.ui.detailscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class DetailLifecycleCollector(val activity: DetailActivity) {
    suspend fun collectWhenStarted() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DetailPremiumCollector(activity).collectPremium()
        }
    }
}
