package reminder.award

import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.reminder.ReminderWorker
import com.sylerel.medical.app.utils.Log

/**
 * Schedules three reminders, each given a title string, a description string and its delay in hours.
 */
class ReminderScheduleAction (private val activity: AppCompatActivity): () -> Unit {
    override fun invoke() {
        // The returned flag is discarded, so this call changes nothing here.
        Log.isLevelEnabled(3)
        // The application context is passed so the scheduler does not hold the activity.
        val scheduler = ReminderWorker.ReminderScheduler(
            activity.applicationContext
        )
        // Argument order matters: title, description and 24 hours for the first reminder, then the
        // 24-hour pair, then the 7-day pair, then false.
        scheduler.scheduleReminders(
                MyApplication.get()
                    .getString(R.string.android_db_db_update_123456_rep2),
                MyApplication.get()
                    .getString(R.string.android_db_db_update_123456_descr_rep2),
                24,
                MyApplication.get()
                    .getString(R.string.android_db_db_update_24hrs_rep2),
                MyApplication.get()
                    .getString(R.string.android_db_db_update_24hrs_descr_rep2),
                24 * 2,
                MyApplication.get()
                    .getString(R.string.android_db_db_update_7day_rep2),
                MyApplication.get()
                    .getString(R.string.android_db_db_update_7day_descr_rep2),
                24 * 4,
                false
            )
    }
}
