/*
 * Defines the inputs to SearchByImageViewModel.handleEvent: objects for user actions and the start
 * of a search, and data classes carrying an image uri, error text or results.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.net.Uri

sealed class SearchEvent {
    data class ImageSelected(val imageUri: Uri) : SearchEvent()
    data object UploadImageClicked : SearchEvent()
    data object CapturePhotoClicked : SearchEvent()

    data object SearchStarted : SearchEvent()
    data class SearchFailed(val imageUri: Uri?, val error: String) : SearchEvent()
    data class SearchCompleted(val imageUri: Uri, val results: MutableList<ResultItem>) : SearchEvent()
}
