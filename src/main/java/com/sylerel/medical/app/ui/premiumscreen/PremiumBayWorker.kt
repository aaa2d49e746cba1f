package com.sylerel.medical.app.ui.premiumscreen

import android.app.Application
import androidx.preference.PreferenceManager
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.WidgetPackLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Knows whether the premium pack (the premium screen's pages, downloaded by WidgetPackLoader) is
 * on the device for the current language.
 */
object PremiumBayWorker {
    var isPackLoaded: Boolean = false
        private set

    suspend fun loadInfo(application: Application) = withContext(Dispatchers.IO) {
        val packDir = File(application.filesDir, WidgetPackLoader.DIR_NAME)
        isPackLoaded = File(packDir, WidgetPackLoader.htmlNameWithParentDir).exists()
    }

    /** Counts the rewarded-ads dialogs shown, for the premium offer. */
    fun saveRewardedAdsDialogShow() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext)
        prefs.edit().putInt(KEY_REWARDED_ADS_DIALOG_SHOWS, prefs.getInt(KEY_REWARDED_ADS_DIALOG_SHOWS, 0) + 1).apply()
    }

    const val KEY_REWARDED_ADS_DIALOG_SHOWS = "rewardedAdsDialogShows"
}
