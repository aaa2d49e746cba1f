/*
 * Offers the Android 13+ notification permission through an explanatory dialog and reports when
 * the permission is already in place. checkAndRequestPermission is the entry point: it calls
 * notificationPermissionIsGranted at once when the permission is granted or the platform is older,
 * and otherwise shows showMotivationalDialog while StaticData's request count is below
 * MAX_PERMISSION_REQUEST_COUNT. The dialog's positive button passes the permission to the injected
 * launcher, so whoever registered that launcher handles the user's answer. Each dialog built
 * raises the shared count, which caps how many times the user is asked.
 */
package com.sylerel.medical.app.ui.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.Log

class NotificationPermissionHelper(
    private val requestPermissionLauncher: ActivityResultLauncher<String>,
    private val notificationPermissionIsGranted:()->Unit
) {

    companion object{
        const val TAG = "NotificationPermissionHelper"
        /**
         * Cap on dialogs: with 2, counts 0 and 1 still allow a dialog and at count 2 nothing is
         * shown.
         */
        const val MAX_PERMISSION_REQUEST_COUNT = 2
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun showMotivationalDialog(activity: AppCompatActivity) {
        // Used only to tell activity instances apart in the log line below.
        val hashCode = activity.hashCode()

        if (activity.isFinishing || activity.isDestroyed) return

        // Counted when the dialog is built, before it is shown, so the cap limits attempts rather
        // than answers.
        StaticData.incrementPermissionRequestCount()
        val dialog = AlertDialog.Builder(activity)
            .setTitle(MyApplication.get().getString(R.string.motivational_title))
            .setMessage(MyApplication.get().getString(R.string.motivational_message))
            .setPositiveButton(MyApplication.get().getString(R.string.continue_button)) { _, _ ->
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            .setNegativeButton(MyApplication.get().getString(R.string.cancel_button), null)
            .create()
        // Text color for the negative button, resolved from the activity
        val negativeButtonColor = com.google.android.material.color.MaterialColors.getColor(activity, android.R.attr.textColorSecondary, android.graphics.Color.GRAY)
        // AlertDialog creates its buttons only when shown, so the color has to be applied in the
        // show listener.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeButtonColor)
        }

        // Dismisses the dialog when the activity is destroyed, so it does not outlive the window
        // it belongs to.
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                Log.d(TAG, "Dismissing dialog due to activity lifecycle event")
                dialog.dismiss()
            }
        })

        // The show is posted to the UI thread and may run later, so the activity state is checked
        // again here.
        activity.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                Log.d(TAG, "show dialog permission for$hashCode")
                dialog.show()
            }
        }
    }
    /**
     * Returns nothing; the outcome is either the granted callback now or a dialog whose result
     * arrives through the launcher.
     */
    fun checkAndRequestPermission(activity: AppCompatActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    activity.baseContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    notificationPermissionIsGranted()
                }
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS) -> {
                    if (StaticData.getPermissionRequestCount() < MAX_PERMISSION_REQUEST_COUNT) {
                        showMotivationalDialog(activity)
                    }
                }
                else -> {
                    if (StaticData.getPermissionRequestCount() < MAX_PERMISSION_REQUEST_COUNT) {
                        showMotivationalDialog(activity)
                    }
                }
            }
        } else {
            // Before Android 13, notifications need no runtime permission, so this counts as
            // granted.
            notificationPermissionIsGranted()
        }
    }

}
