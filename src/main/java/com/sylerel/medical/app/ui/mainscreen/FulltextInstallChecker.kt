/*
 * Sets how the full-text filter starts out. When the feature needs no install or upgrade, the
 * filter is set from saved preferences and the method returns. Otherwise a coroutine maps
 * split-install progress into FilterFulltext states and writes them into the UI state. If
 * full-text search is marked active, the download is then started. Failures in either phase are
 * logged under the "init" tag and are not rethrown.
 */
package com.sylerel.medical.app.ui.mainscreen

import androidx.lifecycle.viewModelScope
import com.google.android.play.core.ktx.requestProgressFlow
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.FeaturesUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class FulltextInstallChecker(
    private val model: MainScreenViewModel
) {
    suspend fun check() {
        // This must be set before the progress flow below reads model.splitInstallManager.
        model.splitInstallManager = FeaturesUtils.manager
        try {
            val needInstall = RepoItems.needInstallOrUpgradeFts()
            if (!needInstall) {
                // The filter counts as active if the flag is set or the stored count is above
                // zero; for example, flag false with count 1 still gives IsSelected.
                val isActive = PreferencesHelper.isFulltextSearchActive() ||
                        PreferencesHelper.getCountFulltextSearch() > 0
                model._uiState.update { currentState ->
                    currentState.copy(
                        filterFulltext = if (isActive) {
                            FilterFulltext.IsSelected
                        } else {
                            FilterFulltext.NotSelected
                        }
                    )
                }
                return
            }
            // Collects install progress and pushes only FilterFulltext states into the UI; the
            // progress flow never ends, so it is collected beside the download step below.
            model.viewModelScope.launch { model.splitInstallManager.requestProgressFlow()
                .mapSessionStates(model)
                .filterIsInstance<FilterFulltext>()
                .onEach { state -> FulltextFilterUpdater(model).update(state) }
                .collect(FilterFulltextCollector.INSTANCE) }
        } catch (e: Throwable) {
            Log.e(model.TAG, e, InitTagProvider.instance)
            // If the check or the launch fails, the download step below is skipped.
            return
        }
        try {
            if (PreferencesHelper.isFulltextSearchActive()) {
                model.startDownloadFulltext()
            }
        } catch (e: Throwable) {
            Log.e(model.TAG, e, InitTagProvider.instance)
        }
    }
}
