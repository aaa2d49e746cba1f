package com.sylerel.medical.app.data.models

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.ratescreen.RateAnswer
import com.sylerel.medical.app.utils.isHighEndDevice
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The user's settings and the app's counters, kept in the default shared preferences, where the
 * settings screen writes "lang", "fontSize" and "theme".
 */
object StaticData {
    /**
     * Three-letter ISO 3166 country code, used when no other country is given.
     */
    const val DEFAULT_COUNTRY_ISO3_CODE = "USA"
    // The languages whose content ships (assets/db/<lang>.sql).
    private val LANGUAGES = listOf("en", "it")

    /**
     * The settings screen stores lang, theme and fontSize as strings, so load parses them and save
     * writes them back as strings.
     */
    @JvmField var lang: String = "en"
    @JvmField var theme: Int = 0
    @JvmField var fontSize: Float = 15f
    @JvmField var allElementsViewType: Int = 0
    @JvmField var isLoaded: Boolean = false
    @JvmField var isLowEndDevice: Boolean = false
    @JvmField var isSettingsChangeNeedRestartApp: Boolean = false
    @JvmField var images_offline: Boolean = false
    /** Images are read from the app's assets (file:///android_asset/m), not from the image host. */
    @JvmField var module_assets: Boolean = true
    @JvmField var userId: String = ""
    /** Ids of the cross-promo links already clicked (LinksHelper). */
    @JvmField var linkIdsClicked: MutableSet<Int> = mutableSetOf()

    @JvmField var firstStartCount: Int = 0
    /** When the rate timer started: the first start, then each time the rate dialog is due (resetRateCounter). */
    @JvmField var dateFirstStart: Long = 0L
    /** The first start, which the award points count the days from. */
    @JvmField var dateFirstInstall: Long = 0L
    @JvmField var lastRateAnswer: Int = RateAnswer.UNKNOW_RATE_ANSWER
    @JvmField var dateLastRateAnswer: Long = 0L
    @JvmField var isDetailsStartRate: Boolean = false
    /** Ads are requested as non-personalized (no consent to personalisation). */
    @JvmField var nonPersonalizedAdsStatus: Boolean = false
    private var consentPrivacyPolicy: Boolean = false

    private fun prefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    private fun defaultLang(): String =
        Locale.getDefault().language.takeIf { it in LANGUAGES } ?: "en"

    @JvmStatic
    fun load(context: Context) {
        val prefs = prefs(context)
        // With no stored value this is the device language if its content ships, else "en". For
        // example, a device set to "de" gets "en".
        lang = prefs.getString("lang", null) ?: defaultLang()
        // A missing or unparsable value falls back to the default. For example, a stored "abc" for
        // fontSize gives 15f.
        theme = prefs.getString("theme", null)?.toIntOrNull() ?: 0
        fontSize = prefs.getString("fontSize", null)?.toFloatOrNull() ?: 15f
        allElementsViewType = prefs.getInt("allElementsViewType", 0)
        images_offline = prefs.getBoolean("images_offline", false)
        // Generated once, on the first load, and stored, so later loads return the same id.
        userId = prefs.getString("userId", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("userId", it).apply()
        }
        firstStartCount = prefs.getInt("firstStartCount", 0)
        dateFirstStart = prefs.getLong("dateFirstStart", 0L)
        // Zero means nothing is stored yet, so the first load stamps the current time.
        if (dateFirstStart == 0L) {
            dateFirstStart = System.currentTimeMillis()
            prefs.edit().putLong("dateFirstStart", dateFirstStart).apply()
        }
        dateFirstInstall = prefs.getLong("dateFirstInstall", 0L)
        // Copied from dateFirstStart only once. resetRateCounter later moves dateFirstStart but
        // never this value.
        if (dateFirstInstall == 0L) {
            dateFirstInstall = dateFirstStart
            prefs.edit().putLong("dateFirstInstall", dateFirstInstall).apply()
        }
        lastRateAnswer = prefs.getInt("lastRateAnswer", RateAnswer.UNKNOW_RATE_ANSWER)
        dateLastRateAnswer = prefs.getLong("dateLastRateAnswer", 0L)
        isDetailsStartRate = prefs.getBoolean("isDetailsStartRate", false)
        nonPersonalizedAdsStatus = prefs.getBoolean("nonPersonalizedAdsStatus", false)
        consentPrivacyPolicy = prefs.getBoolean("consentPrivacyPolicy", false)
        // Computed again on every load and never stored.
        isLowEndDevice = !context.isHighEndDevice()
        // Set last, after every field is read. BaseDetailActivity restarts the app while this is
        // false.
        isLoaded = true
    }

    @JvmStatic
    fun save(context: Context, scope: CoroutineScope): Job {
        val prefs = prefs(context)
        return scope.launch(Dispatchers.IO) {
            prefs.edit()
                .putString("lang", lang)
                .putString("theme", theme.toString())
                .putString("fontSize", fontSize.toString())
                .putInt("allElementsViewType", allElementsViewType)
                .putBoolean("images_offline", images_offline)
                .apply()
        }
    }

    /** The main list's view type (0 list, 1 grid), kept across starts. */
    @JvmStatic
    fun changeAllElementsViewType(type: Int) {
        allElementsViewType = type
        // Uses the application context, so callers need no Context.
        prefs(MyApplication.appContext).edit().putInt("allElementsViewType", type).apply()
    }

    /** The style of the chosen theme: 0 light, any other value dark. */
    @JvmStatic
    fun getThemeId(withActionBar: Boolean): Int = when {
        // Theme 0 is light and anything else is dark. For example, theme 2 with withActionBar
        // false gives AppTheme_Dark_NoActionBar.
        theme == 0 && withActionBar -> R.style.AppTheme
        theme == 0 -> R.style.AppTheme_NoActionBar
        withActionBar -> R.style.AppTheme_Dark
        else -> R.style.AppTheme_Dark_NoActionBar
    }

    /** Applies the chosen theme; called before the activity's views are inflated. */
    @JvmStatic
    fun changeToTheme(activity: Activity, withActionBar: Boolean) {
        activity.setTheme(getThemeId(withActionBar))
    }

    /** How many times the notification permission was asked for (NotificationPermissionHelper). */
    @JvmStatic
    fun getPermissionRequestCount(): Int =
        prefs(MyApplication.appContext).getInt("permissionRequestCount", 0)

    @JvmStatic
    fun incrementPermissionRequestCount() {
        // Reads the stored count and writes it back plus one. It starts from 0 when nothing is
        // stored.
        prefs(MyApplication.appContext).edit().putInt("permissionRequestCount", getPermissionRequestCount() + 1).apply()
    }

    @JvmStatic
    fun saveRateStartCount(context: Context, count: Int) {
        // Updates the field and the store together so both hold the same value.
        firstStartCount = count
        prefs(context).edit().putInt("firstStartCount", count).apply()
    }

    @JvmStatic
    fun saveLastRateAnswer(@RateAnswer answer: Int) {
        lastRateAnswer = answer
        // The answer is stamped with the current time.
        dateLastRateAnswer = System.currentTimeMillis()
        prefs(MyApplication.appContext).edit()
            .putInt("lastRateAnswer", answer)
            .putLong("dateLastRateAnswer", dateLastRateAnswer)
            .apply()
    }

    /** The user has answered the privacy-policy (consent) question. */
    @JvmStatic
    fun isConsentPrivacyPolicy(): Boolean = consentPrivacyPolicy

    @JvmStatic
    fun setConsentPrivacyPolicy(context: Context) {
        // Only ever set to true here.
        consentPrivacyPolicy = true
        prefs(context).edit().putBoolean("consentPrivacyPolicy", true).apply()
    }

    @JvmStatic
    fun setNonPersonalizedAdsStatus(context: Context, isNonPersonalizedAds: Boolean) {
        nonPersonalizedAdsStatus = isNonPersonalizedAds
        prefs(context).edit().putBoolean("nonPersonalizedAdsStatus", isNonPersonalizedAds).apply()
    }

    /** An article has been shown: from now on the rate dialog may be offered. */
    @JvmStatic
    fun saveDetailIsShow(context: Context) {
        // Only the first call writes; later calls return without touching the preferences.
        if (isDetailsStartRate) return
        isDetailsStartRate = true
        prefs(context).edit().putBoolean("isDetailsStartRate", true).apply()
    }

    /** The rate dialog waits again for the configured number of starts and days. */
    @JvmStatic
    fun resetRateCounter(context: Context) {
        // Both the start count and the day count begin again from now.
        firstStartCount = 0
        dateFirstStart = System.currentTimeMillis()
        prefs(context).edit()
            .putInt("firstStartCount", firstStartCount)
            .putLong("dateFirstStart", dateFirstStart)
            .apply()
    }
}
