/*
 * Runs image search as a state machine: handleEvent looks up the current state, picks the next one
 * for the incoming event and publishes it through state. Any event a state does not list leaves it
 * unchanged, and Loading accepts none. attachRepo must be called before a search starts, because
 * the search coroutine reads the repository. Starting a search returns Loading at once, and a
 * coroutine on viewModelScope later replaces it with results or an error.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.search_by_images.network.SearchByImageRepository
import com.sylerel.medical.app.ui.features.search_by_images.network.SearchImageState
import com.sylerel.medical.app.ui.features.search_by_images.network.uploadAndFetchResults
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchByImageViewModel() : ViewModel() {

    /**
     * Reading this before attachRepo throws UninitializedPropertyAccessException, which would
     * surface inside the search coroutine.
     */
    private lateinit var repository: SearchByImageRepository

    companion object {
        private const val TAG = "SearchByImageViewModel"
    }

    private val _state = MutableStateFlow<SearchState>(SearchState.Initial)
    val state: StateFlow<SearchState> = _state

    fun attachRepo(repo: SearchByImageRepository) {
        repository = repo
    }

    fun handleEvent(event: SearchEvent) {
        val currentState = _state.value

        // Example: in Initial, ImageSelected hits the else branch and the state stays Initial;
        // only UploadImageClicked or CapturePhotoClicked move it on.
        val newState: SearchState = when (currentState) {

            is SearchState.Initial -> when (event) {
                is SearchEvent.UploadImageClicked ->
                    SearchState.UploadingFile
                is SearchEvent.CapturePhotoClicked ->
                    SearchState.CapturingPhoto
                else -> currentState
            }

            is SearchState.UploadingFile -> when (event) {
                is SearchEvent.ImageSelected ->
                    SearchState.ImageLoaded(event.imageUri)
                is SearchEvent.SearchFailed ->
                    SearchState.Error(event.imageUri, event.error)
                else -> currentState
            }

            is SearchState.CapturingPhoto -> when (event) {
                is SearchEvent.ImageSelected ->
                    SearchState.ImageLoaded(event.imageUri)
                is SearchEvent.SearchFailed ->
                    SearchState.Error(event.imageUri, event.error)
                else -> currentState
            }

            is SearchState.ImageLoaded -> when (event) {
                is SearchEvent.SearchStarted ->
                    startSearchByImage(currentState.imageUri)

                is SearchEvent.UploadImageClicked ->
                    SearchState.UploadingFile

                is SearchEvent.CapturePhotoClicked ->
                    SearchState.CapturingPhoto

                is SearchEvent.SearchFailed ->
                    SearchState.Error(currentState.imageUri, event.error)

                else -> currentState
            }

            is SearchState.ResultsLoaded -> when (event) {
                is SearchEvent.UploadImageClicked ->
                    SearchState.UploadingFile

                is SearchEvent.CapturePhotoClicked ->
                    SearchState.CapturingPhoto

                else -> currentState
            }

            is SearchState.Error -> when (event) {

                is SearchEvent.UploadImageClicked ->
                    SearchState.UploadingFile

                is SearchEvent.CapturePhotoClicked ->
                    SearchState.CapturingPhoto

                is SearchEvent.SearchStarted -> {
                    // Error keeps the image that failed, so SearchStarted here retries with it; an
                    // error raised before any image was chosen has a null uri and yields a
                    // no-image error instead.
                    val uri = currentState.imageUri
                    if (uri != null) {
                        startSearchByImage(uri)
                    } else {
                        val noImageMessage = MyApplication.get().getString(R.string.image_has_not_selected)
                        SearchState.Error(null, noImageMessage)
                    }
                }
                else -> currentState
            }

            is SearchState.Loading -> currentState
        }

        // StateFlow drops a value equal to the current one, so unchanged states emit nothing to
        // collectors.
        _state.update { newState }
    }


    /**
     * Kept in the view model so it survives configuration changes along with the state.
     */
    var photoUri: Uri? = null

    private fun startSearchByImage(imageUri: Uri): SearchState {
        viewModelScope.launch {
            // A fresh flow is made for each search, and only the value left in it after
            // uploadAndFetchResults returns decides the outcome.
            val results = MutableStateFlow<SearchImageState>(SearchImageState.Initial)
            uploadAndFetchResults(results, repository, imageUri)
            // ResultsLoaded and Error are carried over with the same image; any other final value,
            // such as the flow still at Initial, becomes a generic request error.
            _state.value = when (val result = results.value) {
                is SearchImageState.ResultsLoaded -> SearchState.ResultsLoaded(imageUri, result.results)
                is SearchImageState.Error -> SearchState.Error(imageUri, result.message)
                else -> SearchState.Error(imageUri, MyApplication.get().getString(R.string.label_request_error))
            }
        }
        // Loading ignores every event, so the user stays here until the search above ends.
        return SearchState.Loading(imageUri)
    }
}
