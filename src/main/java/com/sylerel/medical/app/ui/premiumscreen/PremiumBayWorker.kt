package com.sylerel.medical.app.ui.premiumscreen

import android.app.Activity
import android.app.Application
import android.content.Context
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.WidgetPackLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Knows whether the premium pack (the premium screen's pages, downloaded by WidgetPackLoader) is
 * on the device for the current language, and offers premium once after the rewarded-ads dialog
 * was shown.
 */
object PremiumBayWorker {
    private const val PREFERENCES_NAME = "premium_bay"
    private const val KEY_REWARDED_ADS_DIALOG_SHOWN = "rewardedAdsDialogShown"

    /**
     * This stays false until loadInfo has run. Only the plain offer page is checked, not the sale
     * or purchased pages.
     */
    var isPackLoaded: Boolean = false
        private set

    suspend fun loadInfo(application: Application) = withContext(Dispatchers.IO) {
        val packDir = File(application.filesDir, WidgetPackLoader.DIR_NAME)
        // The file check touches storage, so it runs on the IO dispatcher.
        isPackLoaded = File(packDir, WidgetPackLoader.htmlNameWithParentDir).exists()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The rewarded-ads dialog was shown: the user reached for a paid feature. */
    fun saveRewardedAdsDialogShow() =
        prefs(MyApplication.get()).edit().putBoolean(KEY_REWARDED_ADS_DIALOG_SHOWN, true).apply()

    /**
     * Opens the premium screen when the rewarded-ads dialog was shown since the last offer, ads are
     * on and the premium pack is on the device. Returns whether it did.
     */
    fun testAndShow(activity: Activity): Boolean {
        val prefs = prefs(activity)
        if (!isPackLoaded || PreferencesHelper.isAdsDisabled(activity)
            || !prefs.getBoolean(KEY_REWARDED_ADS_DIALOG_SHOWN, false)) return false
        // The flag is cleared before the screen starts, so each time the dialog is shown gives at
        // most one offer.
        prefs.edit().putBoolean(KEY_REWARDED_ADS_DIALOG_SHOWN, false).apply()
        activity.startActivity(PremiumBayActivity.getIntent(activity, "from_start", null))
        return true
    }
}
