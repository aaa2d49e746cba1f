package com.sylerel.medical.app.utils.InAppBilling

import android.content.Context
import android.content.SharedPreferences
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData

/**
 * The unlocked features and their counters, kept in their own shared preferences.
 */
object PreferencesHelper {
    private const val PREFERENCES_NAME = "in_app_settings"
    private const val FREE_FULLTEXT_SEARCHES = 3

    @JvmField var isFulltextSearchActive: Boolean = false

    /** Full-text searches left before the rewarded video is asked for. */
    @JvmField var countFulltextSearch: Int = FREE_FULLTEXT_SEARCHES

    /** The main screen's full-text helpers read the two values above in call form. */
    fun isFulltextSearchActive(): Boolean = isFulltextSearchActive

    fun getCountFulltextSearch(): Int = countFulltextSearch

    // The premium purchase that BillingRepository verified, or null.
    private var productId: String? = null
    private var productToken: String? = null

    /**
     * The application context keeps no activity alive, and every reader and writer uses this one
     * file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun loadSettings(context: Context) {
        val prefs = prefs(context)
        isFulltextSearchActive = prefs.getBoolean("isFulltextSearchActive", false)
        productId = prefs.getString("productId", null)
        productToken = prefs.getString("productToken", null)
        // When no value has been saved, a new user starts with FREE_FULLTEXT_SEARCHES (3) free
        // searches.
        countFulltextSearch = prefs.getInt("countFulltextSearch", FREE_FULLTEXT_SEARCHES)
    }

    /** Spends one free full-text search and returns how many are left (below 0 when none were). */
    @JvmStatic
    fun fullTextActiveCountDecrease(): Int {
        // The in-memory count may go below 0, but the stored one stops at 0. From 0 this returns
        // -1 and stores 0, so the next start loads 0.
        countFulltextSearch--
        prefs(MyApplication.appContext).edit().putInt("countFulltextSearch", maxOf(countFulltextSearch, 0)).apply()
        return countFulltextSearch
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
        // Ads are turned off by the token alone: a non-null token means premium, whatever the
        // productId.
        prefs(context).edit().putBoolean("isAdsDisabled", productToken != null)
            .putString("productId", productId).putString("productToken", productToken).apply()
        // apply() updates the in-memory preferences at once, so this reload sees the new values
        // before the callback runs.
        loadSettings(context)
        callback.onSettingsLoaded()
    }

    /** A fullscreen ad is shown once every FULLSCREEN_ADS_CYCLE counted screen openings. */
    private const val FULLSCREEN_ADS_CYCLE = 3

    @JvmStatic
    fun incFullscreenAdsCycleCount(context: Context) {
        val prefs = prefs(context)
        prefs.edit().putInt("fullscreenAdsCycleCount", prefs.getInt("fullscreenAdsCycleCount", 0) + 1).apply()
    }

    @JvmStatic
    fun isNeedFullscreenAdsShow(context: Context): Boolean =
        prefs(context).getInt("fullscreenAdsCycleCount", 0) >= FULLSCREEN_ADS_CYCLE

    @JvmStatic
    fun resetCountFullscreenAds() {
        prefs(MyApplication.appContext).edit().putInt("fullscreenAdsCycleCount", 0).apply()
    }

    /** Features unlocked for this session by a rewarded ad or by points. */
    @JvmField var isClearHistoryActive: Boolean = false
    @JvmField var isExportImportActive: Boolean = false
    @JvmField var isPrintPdfActive: Boolean = false

    fun turnOnClearHistoryActiveForSession() { isClearHistoryActive = true }

    fun turnOnExportImportActiveForSession() { isExportImportActive = true }

    fun turnOnPrintPdfForSession() { isPrintPdfActive = true }

    fun turnOnFulltextSearchForSession() { isFulltextSearchActive = true }

    /** Points: POINTS_PER_DAY for each day since the first start, less the points spent. */
    private const val POINTS_PER_DAY = 1
    /**
     * Maps a feature id to its price in points. An id that is not listed costs 0.
     */
    private val FEATURE_PRICES = mapOf(1 to 3, 2 to 5, 3 to 3, 10 to 7)

    val award: Int
        get() {
            // Whole days only. 2.9 days since dateFirstInstall gives 2 days, and so 2 points.
            val days = ((System.currentTimeMillis() - StaticData.dateFirstInstall) / DAY_MS).toInt()
            return days * POINTS_PER_DAY - prefs(MyApplication.appContext).getInt("awardSpent", 0)
        }

    fun getPriceForFeature(featureId: Int): Int = FEATURE_PRICES[featureId] ?: 0

    fun predictDaysToReward(featureId: Int): Int =
        ((getPriceForFeature(featureId) - award).coerceAtLeast(0) + POINTS_PER_DAY - 1) / POINTS_PER_DAY

    /**
     * Pays the feature's price in points and turns the feature on for this session; false when
     * the points do not reach the price.
     */
    fun enableFeature(featureId: Int): Boolean {
        val price = getPriceForFeature(featureId)
        // The price is checked before anything is spent, so a refused feature costs nothing.
        if (award < price) return false
        val prefs = prefs(MyApplication.appContext)
        // Spent points are stored, but the feature stays on only in memory, for this process.
        prefs.edit().putInt("awardSpent", prefs.getInt("awardSpent", 0) + price).apply()
        when (featureId) {
            1 -> turnOnClearHistoryActiveForSession()
            2 -> turnOnExportImportActiveForSession()
            3 -> turnOnPrintPdfForSession()
            10 -> turnOnFulltextSearchForSession()
        }
        return true
    }

    /** Searches by image that one rewarded ad turns the scanner on for. */
    private const val SCANS_PER_REWARD = 3

    /** The scanner (search by image) is active with premium, or until the rewarded searches are made. */
    @JvmStatic
    fun isScannerActive(context: Context): Boolean =
        isAdsDisabled(context) || prefs(context).getInt("scannerActiveCount", SCANS_PER_REWARD) < SCANS_PER_REWARD

    fun turnOnScannerActive() {
        prefs(MyApplication.appContext).edit().putInt("scannerActiveCount", 0).apply()
    }

    /** Counts one search by image made. */
    @JvmStatic
    fun scannerActiveCountInc(context: Context) {
        val prefs = prefs(context)
        prefs.edit().putInt("scannerActiveCount", prefs.getInt("scannerActiveCount", SCANS_PER_REWARD) + 1).apply()
    }

    /**
     * A Long, so the award's millisecond arithmetic stays in Long.
     */
    private const val DAY_MS = 24 * 60 * 60 * 1000L
    /** The award screen is shown once, at the first start (DialogRouter clears it). */
    var needShowFirstAwardDialog: Boolean
        get() = prefs(MyApplication.appContext).getBoolean("needShowFirstAwardDialog", true)
        set(value) = prefs(MyApplication.appContext).edit().putBoolean("needShowFirstAwardDialog", value).apply()

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface LoadSettingsCallback {
        fun onSettingsLoaded()
    }
}
