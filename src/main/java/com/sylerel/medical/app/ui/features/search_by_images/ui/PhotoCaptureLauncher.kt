/*
 * Asks the dialog for a new image file, turns it into a content URI through FileProvider, stores
 * that URI on the view-model and starts the camera capture with it. Any other exception is logged
 * and sent to the view-model as a failed search.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import androidx.core.content.FileProvider

import com.sylerel.medical.app.R
import com.sylerel.medical.app.utils.Log

import java.io.File
import java.io.IOException

/**
 * Creates an image file and launches the camera capture into it for
 * [SearchByImageDialog]; failures are reported to the view-model.
 */
class PhotoCaptureLauncher(private val dialog: SearchByImageDialog) {
    fun launch() {
        try {
            // An IOException here only yields null, so the capture is skipped with no log and no
            // error event.
            val photoFile: File? = try {
                dialog.createImageFile()
            } catch (ex: IOException) {
                null
            }
            photoFile?.let {
                dialog.viewModel.photoUri =
                    FileProvider.getUriForFile(
                        dialog.requireContext(),
                        "com.soft24hours.dictionaries.dictionary23.fileprovider",
                        it
                    )
                dialog.takePicture.launch(dialog.viewModel.photoUri)
            }
        } catch (e: Exception) {
            Log.e(
                "SearchByImageDialog",
                e
            ) { "launchCamera" }
            // The failed search carries no image URI, and uses the request-error label when the
            // exception has no message.
            dialog.viewModel.handleEvent(
                SearchEvent.SearchFailed(null, e.message ?: dialog.getString(R.string.label_request_error))
            )
        }
    }
}
