/*
 * Click handler that launches a coroutine in the clicked view's lifecycle scope and asks
 * PreferencesHelper to enable the feature id; on success it records the award for the placement id
 * and runs onGranted then onComplete, and on failure it shows an error dialog for that feature on
 * the caller activity.
 */
package com.sylerel.medical.app.ui.common

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.gorisse.thomas.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.launch

/**
 * Handles reward dialog button click.
 * Enables the feature, then runs the callbacks or shows an error dialog.
 */
internal class RewardDialogClickListener(
    private val featureId: Int,
    private val place: AdsManager.Companion.Place,
    private val onGranted: () -> Unit,
    private val onComplete: () -> Unit,
    private val callerActivity: Activity,
    private val dialog: androidx.appcompat.app.AlertDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        Log.isLevelEnabled(3)
        view.lifecycleScope.launch {
            Log.isLevelEnabled(3)
            // The result picks the branch: true grants the reward, false shows the error dialog
            // instead.
            val success = PreferencesHelper.enableFeature(featureId)
            if (success) {
                Log.isLevelEnabled(3)
                TrackerUtils.rewarded_ads_dialog_award(place.id)
                onGranted.invoke()
                onComplete.invoke()
            } else {
                Log.isLevelEnabled(3)
                RewardedAdsDialog.showErrorDialog(callerActivity, featureId)
            }
            // The dialog is dismissed after either branch, so it stays open until enableFeature
            // has returned.
            dialog.dismiss()
        }
    }
}
