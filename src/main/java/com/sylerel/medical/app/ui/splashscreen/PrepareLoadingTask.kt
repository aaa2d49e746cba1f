/*
 * Runs the splash-screen startup loading inside the caller's coroutine scope. Static data loads
 * first and must finish before anything else starts. Links and a remote-config branch then run in
 * parallel. That branch fetches config, loads settings alongside review and premium info, and may
 * start a pack download that nobody waits for. The view model's loading flag is posted true only
 * after both parallel branches finish.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.app.Application
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayWorker
import com.sylerel.medical.app.ui.ratescreen.RateWorker
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.LinksHelper
import com.sylerel.medical.app.utils.WidgetPackLoader
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.prepareLoadingTask(
    model: FirstPrepareViewModel,
    application: Application
) {
    // withContext suspends until the static load returns, so the async jobs below never start
    // before it.
    withContext(Dispatchers.IO) {
        model.LoadStaticData(model)
    }

    val remoteConfigInfoJob = async(Dispatchers.IO) {
        LinksHelper.loadLinks(application)
    }

    val remoteConfigDeferred = async(Dispatchers.Default) {
        val remoteConfig = MyApplication.get().remoteConfig
        // Called before premiumBayPackUrl is read below, so the URL check sees whatever this call
        // sets.
        remoteConfig.fetchConfig()
        val preferencesHelperLoad = async(Dispatchers.IO) {
            PreferencesHelper.loadSettings(application)
        }

        // With no dispatcher given, this inherits Dispatchers.Default from the enclosing async.
        val inAppReviewDeferred = async {
            RateWorker.initInAppReviewInfo(application)
            PremiumBayWorker.loadInfo(application)
        }

        val widgetPackPath = remoteConfig.premiumBayPackUrl
        // An empty URL skips the download entirely.
        if (widgetPackPath.isNotEmpty()) {
            // The pack download outlives this task, so it runs in the application scope
            (application as MyApplication).applicationScope.launch(Dispatchers.IO) {
                val extractDir = File(application.filesDir, "premium_bay_packs")
                val isDone = WidgetPackLoader.downloadAndExtractZip(
                    application,
                    remoteConfig.premiumBayPackUrl,
                    extractDir
                )
                if (isDone) {
                    TrackerUtils.premiumBayActivityPackIsDone()
                }
            }
        }
        // Waits for both children, so this branch completes only once settings, review and premium
        // info are loaded.
        return@async awaitAll(
            preferencesHelperLoad,
            inAppReviewDeferred,
        )
    }

    awaitAll(
        remoteConfigInfoJob,
        remoteConfigDeferred
    )

    // postValue allows setting the flag from the background thread this coroutine may resume on.
    model.isLoadingData().postValue(true)
}
