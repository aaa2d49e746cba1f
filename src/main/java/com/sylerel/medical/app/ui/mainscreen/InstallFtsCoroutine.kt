/*
 * Collects progress from the full-text index install-or-upgrade flow and writes each emission into
 * the view model's UI state as a FilterFulltext value. Each emission becomes an error, a
 * completion or a fractional install progress, checked in that order. run suspends until the flow
 * ends, so it must be called from a coroutine.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.Log

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

class InstallFtsCoroutine(private val viewModel: MainScreenViewModel) {
    suspend fun run() {
        // Only the debug-level check is made; no message is written
        Log.isLevelEnabled(3)
        RepoItems.installOrUpgradeFts().collect { progress ->
            when {
                // A non-empty error takes precedence, even if the same emission also reports
                // completion.
                progress.error.isNotEmpty() -> {
                    Log.isLevelEnabled(3)
                    viewModel._uiState.update {
                        it.copy(
                            filterFulltext = FilterFulltext.DownloadFeatureError(progress.error)
                        )
                    }
                }
                progress.isComplete -> {
                    Log.isLevelEnabled(3)
                    viewModel._uiState.update {
                        it.copy(
                            filterFulltext = FilterFulltext.DownloadFeatureComplete
                        )
                    }
                }
                else -> {
                    Log.isLevelEnabled(3)
                    viewModel._uiState.update {
                        it.copy(
                            filterFulltext = FilterFulltext.DownloadFeatureProgressInstall(
                                if (progress.totalBytes > 0) {
                                    progress.currentBytes.toFloat() / progress.totalBytes
                                } else {
                                    0f
                                }
                            )
                        )
                    }
                }
            }
        }
    }
}
