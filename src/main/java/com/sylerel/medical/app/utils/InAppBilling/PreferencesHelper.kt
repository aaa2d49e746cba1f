package com.sylerel.medical.app.utils.InAppBilling

import android.content.Context
import android.content.SharedPreferences
import com.sylerel.medical.app.application.MyApplication

/**
 * The unlocked features and their counters, kept in their own shared preferences.
 */
object PreferencesHelper {
    private const val PREFERENCES_NAME = "in_app_settings"
    private const val FREE_FULLTEXT_SEARCHES = 3

    @JvmField var isFulltextSearchActive: Boolean = false

    /** Full-text searches left before the rewarded video is asked for. */
    @JvmField var countFulltextSearch: Int = FREE_FULLTEXT_SEARCHES
    @JvmField var isClearHistoryActive: Boolean = false
    @JvmField var isExportImportActive: Boolean = false
    @JvmField var fullscreenAdsCycleCount: Int = 0


    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun loadSettings(context: Context) {
        val prefs = prefs(context)
        isFulltextSearchActive = prefs.getBoolean("isFulltextSearchActive", false)
        countFulltextSearch = prefs.getInt("countFulltextSearch", FREE_FULLTEXT_SEARCHES)
        fullscreenAdsCycleCount = prefs.getInt("fullscreenAdsCycleCount", 0)
    }

    /** Spends one free full-text search and returns how many are left (below 0 when none were). */
    @JvmStatic
    fun fullTextActiveCountDecrease(): Int {
        countFulltextSearch--
        prefs(MyApplication.appContext).edit().putInt("countFulltextSearch", maxOf(countFulltextSearch, 0)).apply()
        return countFulltextSearch
    }

    /** True once premium is bought (set by the billing repository). */
    @JvmStatic
    fun isAdsDisabled(context: Context): Boolean = prefs(context).getBoolean("isAdsDisabled", false)

    @JvmStatic
    fun incFullscreenAdsCycleCount(context: Context) {
        fullscreenAdsCycleCount++
        prefs(context).edit().putInt("fullscreenAdsCycleCount", fullscreenAdsCycleCount).apply()
    }

    /** A rewarded video unlocks full-text search until the app is closed. */
    @JvmStatic
    fun turnOnFulltextSearchForSession() {
        isFulltextSearchActive = true
    }

    @JvmStatic
    fun turnOnClearHistoryActiveForSession() {
        isClearHistoryActive = true
    }

    @JvmStatic
    fun turnOnExportImportActiveForSession() {
        isExportImportActive = true
    }

    fun interface LoadSettingsCallback {
        fun onSettingsLoaded()
    }
}
