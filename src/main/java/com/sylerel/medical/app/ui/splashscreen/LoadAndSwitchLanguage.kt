/*
 * Works out which split modules the current language still needs, then either starts one install
 * request for all of them or completes the language switch directly. The language itself and the
 * search feature module are added only when base data needs installing or upgrading and the
 * language is not yet installed. The per-language offline images module is added when offline
 * images are enabled but that module is missing. When an install starts, this function shows a
 * loading message and does not call onSuccessfulLanguageLoad itself.
 */
package com.sylerel.medical.app.ui.splashscreen

import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.FeaturesUtils
import com.sylerel.medical.app.utils.Log

// Requests the missing language and offline image modules, or finishes the language switch when nothing is missing
internal suspend fun FirstPrepareViewModel.LoadAndSwitchLanguage(prepare: FirstPrepareBase) {
    try {
        val lang = StaticData.lang
        Log.isLevelEnabled(4)
        val installedModules = prepare.manager.installedModules
        // The module name is the resource string formatted with the current language code, so each
        // language has its own images module.
        val imagesModule = prepare.getString(R.string.mod_images_offlinev_name, lang)
        val imagesInstalled = installedModules.contains(imagesModule)
        val builder = SplitInstallRequest.newBuilder()
        // Either branch below can set this flag, so both additions go into a single request.
        var checkForUpdate = false
        if (RepoItems.needInstallOrUpgradeBase()) {
            if (!prepare.manager.installedLanguages.contains(lang)) {
                Log.isLevelEnabled(4)

                builder
                    .addLanguage(LocaleHelper.getLocaleForLang(lang))
                    .addModule(FeaturesUtils.ftsFeatureName)

                checkForUpdate = true
            }
        }

        // Both conditions must hold: the offline images setting is on and this language's module
        // is not installed.
        if (!imagesInstalled && StaticData.images_offline) {
            Log.isLevelEnabled(4)

            builder
                .addModule(imagesModule)

            checkForUpdate = true
        }

        if (checkForUpdate) {
            // startInstall runs asynchronously, so its failures arrive through the listener rather
            // than the surrounding catch.
            val request = builder.build()

            // Load and install the requested feature module.

            prepare.manager
                .startInstall(request)
                .addOnFailureListener { exception ->
                    prepare.toastAndLog(
                        "Error in loadAndSwitchLanguage: ${ExceptionUtils.stackTraceToString(exception)}",
                    )
                }

            Log.isLevelEnabled(4)


            // Progress is reset to 0 with the loading-data message while the install proceeds.
            prepare
                .updateProgressUpdate(
                    0,
                    prepare.getString(R.string.progress_load_data),
                )
        } else {
            Log.isLevelEnabled(4)
            // Nothing needs downloading, so the switch completes at once for the current language.
            prepare.onSuccessfulLanguageLoad(lang)
        }
    } catch (e: Throwable) {
        prepare
            .toastAndLog("Error in loadAndSwitchLanguage: ${ExceptionUtils.stackTraceToString(e)}")
    }
}
