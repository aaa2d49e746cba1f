/*
 * Tests reminder scheduling and ReminderWorker on a WorkManager that runs every task on the
 * calling thread. Before each test, the static WorkManagerImpl delegate is replaced with an
 * instance built on a direct executor. After each test it is cleared again. One test runs
 * ReminderScheduleAction and reads back three unique works with their delays from the work
 * database. The other enqueues the worker with a title and text, then checks the notification it
 * posts.
 */
package com.sylerel.medical.app.ui.features.common.reminder

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reminder.award.ReminderScheduleAction

@RunWith(RobolectricTestRunner::class)
class ReminderWorkerTest {
    private val app = MyApplication.get()

    @Before
    fun synchronousWorkManager() {
        // Runs each task at once on the caller, so enqueue and the worker finish before the call
        // returns.
        val now = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(now).setTaskExecutor(now).build()
        // While this delegate is set, getInstance returns this instance instead of the app's own.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(now), true))
    }

    /** The app's own WorkManager again for the next tests (the delegate is static). */
    @After
    fun appWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun theThreeRemindersAreEnqueuedWithTheirDelays() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ReminderScheduleAction(activity).invoke()

        // Specs are read from the work database to check the initialDelay stored for each work.
        val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        // Reminder n waits 24, 48 and 96 hours; for example, reminder 2 gives 48 h, that is
        // 172,800,000 ms. Its unique work name is "reminder_", the number, then a fixed suffix.
        // single() fails when that name has no work or more than one.
        listOf(1 to 24L, 2 to 48L, 3 to 96L).forEach { (n, hours) ->
            val info = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("reminder_${n}_com.soft24hours.dictionaries.dictionary23").get().single()
            assertEquals(WorkInfo.State.ENQUEUED, info.state)
            assertEquals(TimeUnit.HOURS.toMillis(hours), specs.getWorkSpec(info.id.toString())!!.initialDelay)
        }
    }

    @Test
    fun theWorkerPostsTheNotificationThatOpensTheList() {
        // Granted so the worker may post on API levels that require the notification permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        WorkManager.getInstance(app).enqueue(
            OneTimeWorkRequestBuilder<ReminderWorker>()
                .setInputData(workDataOf(ReminderWorker.KEY_TITLE to "New articles", ReminderWorker.KEY_CONTENT_TEXT to "Read on"))
                .build()
        )
        // Runs anything the work posted to the main thread before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle()

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // The channel id carries the same fixed suffix as the work names.
        assertEquals("reminder_channel_com.soft24hours.dictionaries.dictionary23", notification.channelId)
        assertEquals("New articles", shadowOf(notification).contentTitle)
        // Tapping the notification must open the main list, ItemsListActivity.
        assertEquals(
            ItemsListActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component?.className
        )
    }
}
