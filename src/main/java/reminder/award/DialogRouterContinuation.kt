package reminder.award

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.growth.DialogRouter

/**
 * Routes the main screen's dialogs and returns whatever the suspended route call yields.
 */
suspend fun dialogRouterContinuation(routerOwner: DialogRouter, activity: AppCompatActivity, launcher: ActivityResultLauncher<String>): Any? {
    return routerOwner.route(activity, activity.supportFragmentManager, launcher)
}
