/*
 * Runs one image search and reports its progress through the given state flow. It first sets
 * Processing, then uploads the image with an auth token. It then waits the repository's interval
 * and fetches results for the returned task id. Those results are mapped to titles and published
 * as ResultsLoaded.
 */
package com.sylerel.medical.app.ui.features.search_by_images.network

import android.net.Uri

import app.imagesearch.upload.SearchByImageTag

import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.ui.features.common.AuthenticationException
import com.sylerel.medical.app.ui.features.common.TaskIdRetrievalException
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.Log

import java.util.Objects

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/// Uploads the image and fetches results
suspend fun uploadAndFetchResults(
  _searchResultsFlow: MutableStateFlow<SearchImageState>,
  repository: SearchByImageRepository,
  imageUri: Uri
) {
  // Indicate processing started
  _searchResultsFlow.update { SearchImageState.Processing }

  // Any exception below but cancellation, including the two thrown here, ends as an Error state, so
  // the flow never stays in Processing while the search runs.
  try {
    // Get the authentication token
    Log.isLevelEnabled(3)
    var currentToken = repository.authRepo.getToken()
    Log.isLevelEnabled(3)
    // Upload the image
    var response =
      repository.uploadImage(currentToken, imageUri)
    // Only a 401 or 403 gets a single retry, after a one second pause and a new token request with
    // the flag set; other failures, such as a 500, go straight to the check below.
    if (!response.isSuccessful) {
      if (response.code() == 401 || response.code() == 403) {
        delay(1000L)
        currentToken = repository.authRepo.getToken(true)
        response = repository.uploadImage(currentToken, imageUri)
      }
    }
    // This checks the last response, so a 500, or a 403 on both attempts, throws with that status
    // code in the message.
    if (!response.isSuccessful) {
      throw AuthenticationException(
        repository.getString(
          R.string.label_search_by_image_authentication_unsuccessful,
          "${
            response.code()
          }"
        )
      )
    }
    val uploadResponse = response.body()
    // A null body and an empty task id both become an empty string here, so one check rejects
    // both.
    val taskId = uploadResponse?.taskId ?: ""
    if (taskId.isEmpty()) {
      throw TaskIdRetrievalException(
        repository.getString(R.string.label_search_by_image_task_id_was_not_retrieved)
      )
    }
// Fetch the result
    delay(repository.getIntervalForGetResultMs())
    Log.isLevelEnabled(3)
    // The token used here is the one the successful upload used, whether refreshed or not.
    val resultProbs = repository.getResult(taskId, currentToken)
    if (Log.isLevelEnabled(3)) {
      Objects.toString(resultProbs)
    }
    val resultItems: List<Title> = repository.mapEntityProbsToResultItems(resultProbs)
    if (Log.isLevelEnabled(3)) {
      Objects.toString(resultItems)
    }
    _searchResultsFlow.value = SearchImageState.ResultsLoaded(resultItems)
  } catch (e: CancellationException) {
    // Cancellation is rethrown so it propagates instead of being turned into an Error state.
    throw e
  } catch (e: Exception) {
    Log.e("SearchByImageRepository", e, SearchByImageTag.instance)
    // The message is the localized upload error, then the literal marker (f2), then the
    // exception's message.
    _searchResultsFlow.value = SearchImageState.Error(
      "${
        repository.getString(R.string.label_search_by_image_upload_error)
      } (f2) ${ExceptionUtils.getMessage(e)}"
    )
  }
}
