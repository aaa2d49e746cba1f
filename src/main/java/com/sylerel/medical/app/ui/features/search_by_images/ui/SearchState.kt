/*
 * States the search-by-image dialog renders. Object states carry no data, while the others carry
 * the image URI. Error's URI may be null.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.net.Uri

import com.sylerel.medical.app.data.models.Title

sealed class SearchState {
    data object CapturingPhoto : SearchState()
    data object UploadingFile : SearchState()
    data object Initial : SearchState()
    data class Loading(val imageUri: Uri) : SearchState()
    data class ImageLoaded(val imageUri: Uri) : SearchState()
    data class ResultsLoaded(val imageUri: Uri, val results: List<Title>) : SearchState()
    data class Error(val imageUri: Uri?, val message: String) : SearchState()
}
