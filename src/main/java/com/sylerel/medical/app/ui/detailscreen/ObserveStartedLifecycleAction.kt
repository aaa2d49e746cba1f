/*
 * Collects the detail flow only while the activity is STARTED, cancelling on stop and restarting
 * on start.
 */
package com.sylerel.medical.app.ui.detailscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun observeStartedLifecycleAction(activity: BaseDetailActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectDetailFlowAction(activity)
    }
}
