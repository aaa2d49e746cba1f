/*
 * Holds the app-wide state of the Android process: a main-thread coroutine scope, the remote
 * config, a resettable reference-database helper and a localized context, reached from static code
 * through the companion object. A single instance is stored when the object is constructed, so
 * `get()` and the companion helpers work from then on. At startup the remote config is fetched and
 * then settings are loaded, and the startup coroutine is run. `restartApp` rebuilds the context
 * and database and relaunches from `FirstPrepare`.
 */
package com.sylerel.medical.app.application

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import app.startup.AppStartupCoroutine
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.ResettableLazy
import com.sylerel.medical.app.utils.remoteConfig.RemoteConfig
import com.sylerel.medical.app.utils.resettableLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class MyApplication : Application() {
    // No need to cancel this scope as it'll be torn down with the process
    val applicationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val remoteConfig: RemoteConfig by lazy { RemoteConfig() }

    /**
     * Relaunches the app from `FirstPrepare`: the localized context and the static database helper
     * are reset first, then the held helper is closed and the lazy is cleared, so the next
     * `repoData.value` opens a new one.
     */
    fun restartApp(activity: Activity) {
        val intent = Intent(activity, FirstPrepare::class.java)
        resetAppAndContext()
        repoData.value.close()
        repoData.reset()
        // Below API 29 the relaunch is handed to `AlarmManager` and fires 500 ms after the
        // activity finishes; on newer versions `FirstPrepare` starts at once in a fresh task.
        if (Build.VERSION.SDK_INT < 29) {
            val pendingIntentFlags: Int = PendingIntent.FLAG_IMMUTABLE
            val mPendingIntent = PendingIntent.getActivity(activity, 0, intent, pendingIntentFlags)
            val mgr = getSystemService(ALARM_SERVICE) as AlarmManager
            // Indexed assignment calls `AlarmManager.set(RTC, triggerAt, operation)`, a one-shot
            // wall-clock alarm.
            mgr[AlarmManager.RTC, System.currentTimeMillis() + 500] = mPendingIntent
            activity.finish()
        } else {
            // `NEW_TASK` plus `CLEAR_TASK` removes the existing back stack, so finishing the
            // current activity leaves only `FirstPrepare`.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            super.startActivity(intent)
            activity.finish()
        }
    }

    /**
     * Created on first `value` access; `reset()` drops it so a later access builds a new helper.
     */
    val repoData: ResettableLazy<RefContentDBHelper> = resettableLazy { RefContentDBHelper(this) }

    init {
        // Stored while the object is constructed, so `get()` works before `onCreate`; before that,
        // reading the `lateinit` field throws.
        s_instance = this
    }

    override fun onCreate() {
        super.onCreate()
        Log.setLogLevel(Log.ERRORS_ONLY)
        Log.isLevelEnabled(4)
        Log.isLevelEnabled(3)

        // Loads remote config and settings once the process lifecycle is created
        val lifecycleOwner = ProcessLifecycleOwner.get()
        // `whenCreated` waits until the process lifecycle is at least CREATED, then fetches the
        // remote config before loading the preferences, in that order.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            lifecycleOwner.whenCreated {
                Log.isLevelEnabled(3)
                get().remoteConfig.fetchConfig()
                Log.isLevelEnabled(3)
                PreferencesHelper.loadSettings(this@MyApplication)
            }
        }
        // Registers the billing repository on the process lifecycle
        AppStartupCoroutine(lifecycleOwner, this)(applicationScope)
    }

    companion object {
        @JvmStatic
        val TAG = "BaseMyApplication"

        // Localized application context
        private lateinit var context: Context
        private lateinit var s_instance: MyApplication

        /**
         * Get instance of Application.
         *
         * @return the overall class instance
         */
        @JvmStatic
        fun get(): MyApplication {
            return s_instance
        }

        /**
         * Gets the app context with taking into account the selected locale
         *
         * @return instance of localized context
         */
        val appContext: Context
            /**
             * The context is built once through `LocaleHelper.onAttach` and cached; only
             * `resetAppAndContext` replaces it.
             */
            @JvmStatic get() {
                if (!::context.isInitialized) {
                    val appContext: Context = get().applicationContext
                    context = LocaleHelper.onAttach(appContext)
                }
                return context
            }

        @JvmStatic
        fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
            return appContext.getString(resId, *formatArgs)
        }

        // Uses internal remote string repository
        @JvmStatic
        fun getRemoteString(@StringRes resId: Int, vararg args: Any): String {
            return get().remoteConfig.remoteStrings.get(resId, *args)
        }

        /**
         * Re-creates the localized app context and closes the reference database
         */
        @JvmStatic
        fun resetAppAndContext() {
            // Rebuilt from the plain application context, so the next `appContext` read reflects
            // the current locale setting.
            context = LocaleHelper.onAttach(get().applicationContext)
            RefContentDBHelper.close()
            SplitCompat.install(context)
        }

        // Displays short toast
        fun showToast(@StringRes resId: Int) {
            val message = appContext.resources.getString(resId)
            showToast(message)
        }

        // Displays short toast
        @JvmStatic
        fun showToast(text: String) {
            // The toast is pinned to the top centre with no offset instead of the default
            // position.
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
            }.show()
        }
    }

    override fun attachBaseContext(base: Context) {
        Log.isLevelEnabled(3)
        super.attachBaseContext(base)
        // Runs after `super`, so the base context is already attached when `SplitCompat` installs.
        SplitCompat.install(this)
    }
}
