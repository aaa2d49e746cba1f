package com.sylerel.medical.app.ui.features.search_by_images.network

import com.sylerel.medical.app.data.models.Title

/**
 * Represents the state of the image search process.
 */
sealed class SearchImageState {
    /**
     * Initial state, before any search has been initiated.
     */
    data object Initial : SearchImageState()

    /**
     * State when the repository is processing the image search.
     */
    data object Processing : SearchImageState()

    /**
     * State containing the results of the image search.
     */
    data class ResultsLoaded(val results: List<Title>) : SearchImageState()

    /**
     * State when an error occurs during the search.
     */
    data class Error(val message: String) : SearchImageState()
}
