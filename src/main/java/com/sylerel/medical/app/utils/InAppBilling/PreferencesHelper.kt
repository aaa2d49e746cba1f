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

    /** Whether the premium purchase (no ads) is stored. */
    fun isAdsDisabled(context: Context): Boolean = prefs(context).getBoolean("isAdsDisabled", false)

    /** The stored premium purchase's product id and token, sent for verification by the services. */
    fun getProductId(): String? = prefs(MyApplication.appContext).getString("productId", null)

    fun getProductToken(): String? = prefs(MyApplication.appContext).getString("productToken", null)

    fun interface LoadSettingsCallback {
        fun onSettingsLoaded()
    }
}
