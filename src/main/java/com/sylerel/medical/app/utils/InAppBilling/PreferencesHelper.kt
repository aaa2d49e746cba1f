package com.sylerel.medical.app.utils.InAppBilling

import android.content.Context
import android.content.SharedPreferences
import com.sylerel.medical.app.application.MyApplication

/**
 * The unlocked features and their counters, kept in their own shared preferences.
 */
object PreferencesHelper {
    private const val PREFERENCES_NAME = "in_app_settings"

    @JvmField var isFulltextSearchActive: Boolean = false

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun loadSettings(context: Context) {
        val prefs = prefs(context)
        isFulltextSearchActive = prefs.getBoolean("isFulltextSearchActive", false)
    }

    /** True once premium is bought (set by the billing repository). */
    @JvmStatic
    fun isAdsDisabled(context: Context): Boolean = prefs(context).getBoolean("isAdsDisabled", false)

    /** The award screen is shown once, at the first start (DialogRouter clears it). */
    var needShowFirstAwardDialog: Boolean
        get() = prefs(MyApplication.appContext).getBoolean("needShowFirstAwardDialog", true)
        set(value) = prefs(MyApplication.appContext).edit().putBoolean("needShowFirstAwardDialog", value).apply()

    fun interface LoadSettingsCallback {
        fun onSettingsLoaded()
    }
}
