package com.sylerel.medical.app.ui.premiumscreen

import android.app.Application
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
}
