/*
 * Sets isLoading to the inverse of loaded, so loaded = true clears the loading flag and false sets
 * it.
 */
package com.sylerel.medical.app.ui.mainscreen

import kotlinx.coroutines.flow.update

internal class LoadingStateUpdater(
    private val model: MainScreenViewModel,
    private val loaded: Boolean
) {
    fun updateLoading() {
        model._uiState.update { currentState ->
            currentState.copy(isLoading = !loaded)
        }
    }
}
