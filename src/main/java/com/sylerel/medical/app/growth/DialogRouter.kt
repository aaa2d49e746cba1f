/*
 * Decides which one-off surface to show at this point in the app, suspending while the award
 * screen is open. route checks the PreferencesHelper flags first, then asks RateWorker for a rate
 * decision, then tries PremiumBayWorker. If no rate or premium surface appeared, it requests the
 * notification permission, and the helper's callback schedules reminders. route must be called
 * from a coroutine because it and showAwardScreen suspend.
 */
package com.sylerel.medical.app.growth

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.sylerel.medical.app.ui.awardscreen.AwardScreen
import com.sylerel.medical.app.ui.common.NotificationPermissionHelper
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayWorker
import com.sylerel.medical.app.ui.ratescreen.DialogRate
import com.sylerel.medical.app.ui.ratescreen.RateWorker
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import reminder.award.ReminderScheduleAction

/**
 * Shows the first award screen, or else the rate dialog or the premium offer, and then
 * requests the notification permission unless a rate or premium dialog was shown.
 */
object DialogRouter {

    private const val TAG = "DialogRouter"
    /**
     * Fragment tags under which the award screen and the rate dialog are added to the
     * FragmentManager.
     */
    private const val AWARD_DESCRIPTION_SCREEN_TAG = "awardDescriptionScreen"
    private const val DLG_RATE_TAG = "dlgRate"

    /**
     * Shows [AwardScreen] and suspends until its callback resumes the coroutine.
     */
    suspend fun showAwardScreen(fragmentManager: FragmentManager) {
        Log.isLevelEnabled(3)
        // Resumed either by the screen's callback or by the catch block when show throws, so the
        // caller never waits on a screen that failed to open.
        suspendCancellableCoroutine<Unit> { continuation ->
            val awardScreen = AwardScreen.newInstance {
                // Skips resuming once the coroutine is cancelled or already resumed, since a
                // second resume would throw.
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
            try {
                awardScreen.show(fragmentManager, AWARD_DESCRIPTION_SCREEN_TAG)
                // Registered only after show succeeds; cancellation closes a visible dialog,
                // allowing state loss so it works even after the activity saved its state.
                continuation.invokeOnCancellation {
                    if (awardScreen.dialog?.isShowing == true) {
                        awardScreen.dismissAllowingStateLoss()
                    }
                }
            } catch (e: Throwable) {
                Log.e(TAG, e) { "showAwardScreen failed" }
                ExceptionUtils.crashlyticsRecordException(e, "DialogRouter.showAwardScreen")
                // Lets route go on to the permission step although no award screen appeared.
                continuation.resume(Unit)
            }
        }
    }

    suspend fun route(
        activity: AppCompatActivity,
        fragmentManager: FragmentManager,
        requestNotificationPermissionLauncher: ActivityResultLauncher<String>,
    ) {
        // The award screen is shown only once; otherwise at most one of rate or premium is shown.
        val preferencesHelper = PreferencesHelper
        // Only the rate or premium branches set this; the award branch leaves it false, so the
        // permission request follows once the award screen closes.
        var showedFrequencySurface = false
        if (preferencesHelper.needShowFirstAwardDialog && !preferencesHelper.isAdsDisabled(activity)) {
            // Cleared before showing, so the award screen is not offered again even if it is
            // cancelled or fails to open.
            preferencesHelper.needShowFirstAwardDialog = false
            showAwardScreen(fragmentManager)
        } else {
            // A result of 1 shows the in-app rate dialog, 2 starts the review flow, and any other
            // value shows nothing.
            val reviewFlow = RateWorker.testRunRateDialog(activity)
            when (reviewFlow) {
                1 -> {
                    showedFrequencySurface = true
                    DialogRate().show(fragmentManager, DLG_RATE_TAG)
                }
                2 -> {
                    showedFrequencySurface = true
                    RateWorker.launchReviewFlow(activity)
                }
            }
            // Premium is tried only when no rate surface was shown; its return value says whether
            // it appeared.
            if (!showedFrequencySurface && PremiumBayWorker.testAndShow(activity))
                showedFrequencySurface = true
        }

        if (!showedFrequencySurface) {
            notificationPermissionDlg(activity, requestNotificationPermissionLauncher)
        }
    }

    private suspend fun notificationPermissionDlg(
        activity: AppCompatActivity,
        requestNotificationPermissionLauncher: ActivityResultLauncher<String>,
    ) {
        NotificationPermissionHelper(
            requestNotificationPermissionLauncher,
        ) {
            // Notifications may be posted: the reminders are scheduled.
            ReminderScheduleAction(activity).invoke()
        }.checkAndRequestPermission(activity)
    }
}
