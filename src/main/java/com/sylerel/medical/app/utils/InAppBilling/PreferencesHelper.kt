package com.sylerel.medical.app.utils.InAppBilling

import android.content.Context
import android.content.SharedPreferences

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

    /** Features unlocked for this session by a rewarded ad or by points. */
    @JvmField var isPrintPdfActive: Boolean = false

    fun turnOnPrintPdfForSession() { isPrintPdfActive = true }

    fun interface LoadSettingsCallback {
        fun onSettingsLoaded()
    }
}
