/*
 * Drives dialogRouterContinuation with DialogRouter on a plain AppCompatActivity that is resumed
 * before each test. route starts the router on the main scope and runs the main looper, so each
 * test inspects whatever dialog or fragment the router stopped at. The tests cover the first start
 * (award screen, then the notification prompt), a rate dialog that is due and takes the prompt's
 * place, and the limit of two permission requests followed by reminder scheduling once the
 * permission is granted.
 */
package com.sylerel.medical.app.growth

import android.Manifest
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.createStartupProvider
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.awardscreen.AwardScreen
import com.sylerel.medical.app.ui.ratescreen.DialogRate
import com.sylerel.medical.app.ui.ratescreen.RateAnswer
import com.sylerel.medical.app.ui.ratescreen.useTheOldRateDialog
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import reminder.award.dialogRouterContinuation

@RunWith(RobolectricTestRunner::class)
class DialogRouterTest {
    private val app = MyApplication.get()
    private lateinit var activity: AppCompatActivity
    private lateinit var launcher: ActivityResultLauncher<String>

    @Before
    fun mainScreen() {
        createStartupProvider()
        app.remoteConfig.load()
        MyApplication.resetAppAndContext()
        // The rate dialog is not due by default; only the test that needs it turns it on.
        StaticData.isDetailsStartRate = false
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        activity = controller.get()
        // The launcher is registered between create and start, because the Activity Result API
        // requires registration before the activity is started.
        launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
        controller.start().resume()
    }

    private fun route() {
        MainScope().launch { dialogRouterContinuation(DialogRouter, activity, launcher) }
        // Idling the main looper runs the router until it waits on a dialog or fragment.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFirstStartShowsTheAwardScreenThenAsksForNotifications() {
        route()
        val award = activity.supportFragmentManager.findFragmentByTag("awardDescriptionScreen") as AwardScreen
        award.dismiss()
        // Dismissing the award screen lets the router continue, and the idle shows the next
        // dialog.
        shadowOf(Looper.getMainLooper()).idle()

        // The motivational dialog comes first; Continue asks the system.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // One click on Continue counts as one permission request.
        assertEquals(1, StaticData.getPermissionRequestCount())
    }

    @Test
    fun aDueRateDialogReplacesTheNotificationRequest() {
        useTheOldRateDialog()
        PreferencesHelper.needShowFirstAwardDialog = false
        StaticData.isDetailsStartRate = true
        StaticData.lastRateAnswer = RateAnswer.UNKNOW_RATE_ANSWER
        StaticData.firstStartCount = 4
        // The first start is set three days back.
        StaticData.dateFirstStart = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L
        StaticData.dateFirstInstall = StaticData.dateFirstStart
        route()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("dlgRate") is DialogRate)
        // The rate timer starts again; the points still count the days since the first start.
        assertEquals(3, PreferencesHelper.award)
        // No AlertDialog is shown, so the notification prompt was not offered.
        assertNull(ShadowDialog.getLatestDialog() as? AlertDialog)
    }

    @Test
    fun theRequestIsOfferedTwiceAtMostAndOnceGrantedTheRemindersAreScheduled() {
        PreferencesHelper.needShowFirstAwardDialog = false
        // The router runs three times and each prompt is dismissed, but the count below stops at
        // 2.
        repeat(3) {
            route()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.dismiss()
        }
        assertEquals(2, StaticData.getPermissionRequestCount())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        route()
        val reminder = WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork("reminder_1_com.soft24hours.dictionaries.dictionary23").get()
        assertEquals(1, reminder.size)
        // Nothing else is opened: the settings page is not needed once notifications are allowed.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
