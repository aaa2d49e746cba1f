/*
 * Schedules and shows up to three one-shot reminder notifications through WorkManager. The nested
 * scheduler builds one delayed request per reminder. Each request carries a title and text in its
 * input data, is tagged with its reminder name and is enqueued as unique work under that same
 * name. When a request fires, the worker reads the two strings back, creates the notification
 * channel on Android O and later, and posts a notification that opens the item list. The
 * companion's key constants tie what the scheduler writes to what doWork reads.
 */
package com.sylerel.medical.app.ui.features.common.reminder

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.Log
import java.util.concurrent.TimeUnit

/**
 * As a plain Worker, doWork runs synchronously on WorkManager's background executor, and its
 * returned Result ends the run.
 */
class ReminderWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    private val notificationManager = NotificationManagerCompat.from(context)
    /**
     * The same id is used to create the channel and to build the notification on O and later, so
     * both places must change together.
     */
    private val channelId = "reminder_channel_com.soft24hours.dictionaries.dictionary23"

    private fun createNotificationChannel() {
        Log.d(TAG, "createNotificationChannel")
        
        // Channels exist only from API 26. Re-creating an existing channel does not reset
        // importance the user has changed, which allows this to run on every doWork call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                applicationContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = applicationContext.getString(R.string.reminder_channel_description)
                enableVibration(true)
                setShowBadge(true)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun showNotification(title: String, contentText: String) {
        Log.d(TAG, "showNotification: title=$title, contentText=$contentText")
        
        try {
            val intent = Intent(applicationContext, ItemsListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means every reminder reuses one
            // PendingIntent, updated in place rather than added.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, 0, intent,
                PENDING_INTENT_FLAGS
            )

            // Below O there are no channels, so priority and the default sound, vibration and
            // lights are set on the builder itself.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder(applicationContext, channelId)
            } else {
                NotificationCompat.Builder(applicationContext)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setDefaults(Notification.DEFAULT_ALL)
            }

            val notification = builder
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(contentText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()

            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // The fixed NOTIFICATION_ID makes each reminder replace the previous one in the shade
            // instead of stacking beside it.
            notificationManager.notify(NOTIFICATION_ID, notification)
        } catch (t: Throwable) {
            Log.e(TAG, t) { "showNotification failed" }
        }
    }

    override fun doWork(): Result {
        Log.d(TAG, "doWork")

        return try {
            val title = inputData.getString(KEY_TITLE)
            val contentText = inputData.getString(KEY_CONTENT_TEXT)

            // If either string is missing, nothing is shown, yet success is still returned, so
            // WorkManager does not retry.
            if (title != null && contentText != null) {
                createNotificationChannel()
                showNotification(title, contentText)
            }

            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, e) { "doWork failed" }
            // Failure is final for a one-time request; WorkManager will not run it again.
            Result.failure()
        }
    }

    /**
     * The class is nested rather than inner, so it holds only a WorkManager and no worker
     * instance, while still reading the outer companion's private constants.
     */
    class ReminderScheduler(context: Context) {
        private val workManager = WorkManager.getInstance(context)

        private fun cancelExistingReminders() {
            Log.d(TAG, "cancelExistingReminders")
            // Each request is tagged with the same string used as its unique work name, so
            // cancelling by tag removes it.
            workManager.cancelAllWorkByTag(REMINDER_NAME_1)
            workManager.cancelAllWorkByTag(REMINDER_NAME_2)
            workManager.cancelAllWorkByTag(REMINDER_NAME_3)
        }

        private fun isScheduleExists(workName: String): Boolean {
            val workInfosFuture = workManager.getWorkInfosByTag(workName)
            return try {
                // get() blocks the calling thread until WorkManager answers the query.
                val workInfos = workInfosFuture.get()
                if (workInfos.isNotEmpty()) {
                    // Only unfinished states (enqueued, blocked, running) count as scheduled.
                    // Succeeded, failed or cancelled entries count as absent, so those reminders
                    // get enqueued again.
                    val isWaitingOrRunning = workInfos.any { !it.state.isFinished }
                    if (isWaitingOrRunning) {
                        Log.d(TAG, "Work '$workName' already exists and is active")
                        return true
                    } else {
                        Log.d(TAG, "Work '$workName' exists but not active")
                        return false
                    }
                } else {
                    Log.d(TAG, "Work '$workName' does not exist")
                    return false
                }
            } catch (e: Exception) {
                // A failed lookup is treated as no schedule, so the reminder is enqueued again.
                Log.e(TAG, "Error checking schedule existence: ${e.message}")
                false
            }
        }

        private fun buildReminderRequest(
            workName: String,
            data: Data,
            delayHours: Int,
            constraints: Constraints
        ): OneTimeWorkRequest {
            val request = OneTimeWorkRequestBuilder<ReminderWorker>()
                .setInitialDelay(delayHours.toLong(), TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(workName)
                .build()

            return request
        }

        fun scheduleReminders(
            title1: String, contentText1: String, intervalHours1: Int = REMINDER_1,
            title2: String, contentText2: String, intervalHours2: Int = REMINDER_2,
            title3: String, contentText3: String, intervalHours3: Int = REMINDER_3,
            rewrite: Boolean
        ) {
            // With rewrite, all three reminders are cancelled and re-enqueued, restarting their
            // delays. Without it, only reminders lacking active work are enqueued, so active ones
            // keep their original timing.
            if (rewrite) {
                cancelExistingReminders()
            }

            val data1 = workDataOf(KEY_TITLE to title1, KEY_CONTENT_TEXT to contentText1)
            val data2 = workDataOf(KEY_TITLE to title2, KEY_CONTENT_TEXT to contentText2)
            val data3 = workDataOf(KEY_TITLE to title3, KEY_CONTENT_TEXT to contentText3)

            // NOT_REQUIRED means reminders fire offline; the constraints object is shared by all
            // three requests.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

            val reminderRequest1 = buildReminderRequest(REMINDER_NAME_1, data1, intervalHours1, constraints)
            val reminderRequest2 = buildReminderRequest(REMINDER_NAME_2, data2, intervalHours2, constraints)
            val reminderRequest3 = buildReminderRequest(REMINDER_NAME_3, data3, intervalHours3, constraints)

            val requests = listOf(
                REMINDER_NAME_1 to reminderRequest1,
                REMINDER_NAME_2 to reminderRequest2,
                REMINDER_NAME_3 to reminderRequest3
            )

            for ((workName, request) in requests) {
                if (rewrite || !isScheduleExists(workName)) {
                    // REPLACE only matters on the rewrite path, or over finished work, because
                    // active work is otherwise skipped by the check above.
                    workManager.enqueueUniqueWork(
                        workName,
                        ExistingWorkPolicy.REPLACE,
                        request
                    )
                }
            }

            Log.d(TAG, "scheduleReminders: REWRITE=$rewrite")
        }
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_CONTENT_TEXT = "content_text"
        /**
         * Default delays in hours used by scheduleReminders: 24, 48 and 96.
         */
        private const val REMINDER_1 = 24 // 1 day in hours
        private const val REMINDER_2 = 24 * 2 // 2 days
        private const val REMINDER_3 = 24 * 4 // 4 days

        private const val NOTIFICATION_ID = 1
        private const val REMINDER_NAME_1 = "reminder_1_com.soft24hours.dictionaries.dictionary23"
        private const val REMINDER_NAME_2 = "reminder_2_com.soft24hours.dictionaries.dictionary23"
        private const val REMINDER_NAME_3 = "reminder_3_com.soft24hours.dictionaries.dictionary23"

        private const val TAG = "ReminderWorker"

        /**
         * FLAG_IMMUTABLE is added from API 23, where it exists; newer Android versions require a
         * mutability flag on PendingIntents.
         */
        private val PENDING_INTENT_FLAGS =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
            else
                android.app.PendingIntent.FLAG_UPDATE_CURRENT
    }
}
