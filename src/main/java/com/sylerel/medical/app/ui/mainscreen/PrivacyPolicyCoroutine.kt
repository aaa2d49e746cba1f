/*
 * Shows the privacy policy dialog; its callback launches the parallel route-dialog and ad setup in
 * the activity's lifecycle scope, without this function waiting for it.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

suspend fun showPrivacyPolicy(activity: ItemsListActivity): Unit {
    activity.showPrivacyPolicyDialog {
        activity.lifecycleScope.launch {
            // ----------------------------------------
            // parallel load
            // ----------------------------------------
            loadInParallel(activity)
        }
    }
}
