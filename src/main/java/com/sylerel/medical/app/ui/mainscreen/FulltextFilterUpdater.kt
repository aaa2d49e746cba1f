/*
 * Writes one FilterFulltext value into the view model's UI state and leaves every other field of
 * that state unchanged.
 */
package com.sylerel.medical.app.ui.mainscreen

import kotlinx.coroutines.flow.update

internal class FulltextFilterUpdater(
    private val model: MainScreenViewModel
) {
    fun update(filter: FilterFulltext) {
        model._uiState.update { currentState ->
            currentState.copy(filterFulltext = filter)
        }
    }
}
