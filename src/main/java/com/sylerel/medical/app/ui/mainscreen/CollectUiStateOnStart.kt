/*
 * Collects UI state only while the activity is at least STARTED, cancelling on stop and restarting
 * on the next start.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun collectUiStateOnStart(activity: BaseItemListActivity) {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectUiStateAction(activity)
            }
        }
