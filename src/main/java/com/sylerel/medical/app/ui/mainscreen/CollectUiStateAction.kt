/*
 * Collects the activity view model's UI state flow into a UiStateCollector built for the activity.
 */
package com.sylerel.medical.app.ui.mainscreen

import collectors.UiStateCollector

internal suspend fun collectUiStateAction(activity: BaseItemListActivity) {
                activity.viewModel.uiState.collect(UiStateCollector(activity, 1))
            }
