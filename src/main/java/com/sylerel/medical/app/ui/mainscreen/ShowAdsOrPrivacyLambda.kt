package com.sylerel.medical.app.ui.mainscreen

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Runs once the consent form is done (mode 1): the privacy policy, after which the route dialog
 * and the ads load (showPrivacyPolicy).
 */
class ShowAdsOrPrivacyLambda(private val activity: ItemsListActivity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        // Launched in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch { showPrivacyPolicy(activity) }
    }
}
