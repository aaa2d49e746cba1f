/*
 * Requests install of the full-text search feature module and mirrors the outcome in the UI state.
 * When no install or upgrade is needed, it only sets the filter to IsSelected or
 * ShowRewardedAdsIsShowed from the saved preference. Otherwise it marks the download as started,
 * asks the view model to install the module, and stores the returned session id, which then
 * selects between starting the install and showing an error.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.FeaturesUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.flow.update

internal class FulltextInstaller(
    private val model: MainScreenViewModel
) {
    suspend fun install() {
        Log.isLevelEnabled(3)
        val needInstall = RepoItems.needInstallOrUpgradeFts()
        if (!needInstall) {
            val filter = if (PreferencesHelper.isFulltextSearchActive()) {
                FilterFulltext.IsSelected
            } else {
                FilterFulltext.ShowRewardedAdsIsShowed
            }
            model._uiState.update { currentState -> currentState.copy(filterFulltext = filter) }
            return
        }
        
        model._uiState.update { currentState ->
            currentState.copy(filterFulltext = FilterFulltext.DownloadFeatureStart)
        }
        val request = SplitInstallRequest.newBuilder()
            .addModule(FeaturesUtils.ftsFeatureName).build()

        Log.isLevelEnabled(3)
        // A thrown failure is logged and becomes -100, and a null result is also read as -100
        // below, so both show an error; a positive id leaves the state at DownloadFeatureStart.
        val result: Int? = try {
            model.installFeature(request)
        } catch (throwable: Throwable) {
            Log.e(model.TAG, throwable, MainScreenCallback.startDownloadTag)
            -100
        }
        model.fulltextDownloadSessionId = result

        Log.isLevelEnabled(3)
        
        // session id 0 starts the install, a negative id is an error code
        if (model.fulltextDownloadSessionId == 0) {
            model.startInstallFulltext()
        } else if ((model.fulltextDownloadSessionId ?: -100) < 0) {
            model._uiState.update { currentState ->
                currentState.copy(filterFulltext = FilterFulltext.DownloadFeatureError(
                    model.getErrorMessageForErrorCode(model.fulltextDownloadSessionId ?: -100)))
            }
        }
    }
}
