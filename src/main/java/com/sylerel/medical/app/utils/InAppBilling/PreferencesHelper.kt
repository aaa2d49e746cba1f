package com.sylerel.medical.app.utils.InAppBilling

import android.content.Context
import android.content.SharedPreferences

/**
 * The unlocked features and their counters, kept in their own shared preferences.
 */
object PreferencesHelper {
    private const val PREFERENCES_NAME = "in_app_settings"

    @JvmField var isFulltextSearchActive: Boolean = false

    // The premium purchase that BillingRepository verified, or null.
    private var productId: String? = null
    private var productToken: String? = null

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun loadSettings(context: Context) {
        val prefs = prefs(context)
        isFulltextSearchActive = prefs.getBoolean("isFulltextSearchActive", false)
        productId = prefs.getString("productId", null)
        productToken = prefs.getString("productToken", null)
    }

    fun getProductId(): String? = productId

    fun getProductToken(): String? = productToken

    /**
     * Ads are off while the user holds premium.
     */
    @JvmStatic
    fun isAdsDisabled(context: Context): Boolean = prefs(context).getBoolean("isAdsDisabled", false)

    /**
     * Saves the premium state that BillingRepository found (a null token: no premium), reloads
     * the settings, then calls back.
     */
    @JvmStatic
    fun savePremium(context: Context, productId: String?, productToken: String?, callback: LoadSettingsCallback) {
        prefs(context).edit().putBoolean("isAdsDisabled", productToken != null)
            .putString("productId", productId).putString("productToken", productToken).apply()
        loadSettings(context)
        callback.onSettingsLoaded()
    }

    fun interface LoadSettingsCallback {
        fun onSettingsLoaded()
    }
}
