/*
 * Builds a search-by-image repository whose auth client targets the service URL from remote
 * config, and hands it to the dialog's view-model. It then passes every state the view-model emits
 * to the dialog's updateUi.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.ui.features.search_by_images.network.SearchByImageRepository

import kotlinx.coroutines.Dispatchers

/**
 * Attaches a [SearchByImageRepository] to the [SearchByImageViewModel], then
 * collects the view-model state into the dialog's `updateUi`.
 */
class SearchStateObserver(private val dialog: SearchByImageDialog) {
    /**
     * Does not return while collection runs: collect suspends until the flow completes or the
     * calling coroutine is cancelled, so the caller's scope bounds its life.
     */
    suspend fun observe() {
        val remoteConfig = MyApplication.get().remoteConfig
        val search_by_image_repository = SearchByImageRepository(
            AuthRepo(
                remoteConfig.features_search_by_image_service_params.serviceUrl,
                Dispatchers.IO
            ),
            Dispatchers.IO,
            Dispatchers.Default
        )
        // The repository is attached before collection starts.
        dialog.viewModel.attachRepo(search_by_image_repository)

        dialog.viewModel.state
            .collect(dialog::updateUi)
    }
}
