/*
 * Fetches a URL's link info from the repository and posts it, with the name and URL, as the
 * preview state.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.Log

/** Загружает инфо ссылки в модель. */
suspend fun linkPreviewLoader(previewModel: LinkPreviewModel, nameUrl: String, url: String) {
    try {
        val linkInfo = RepoItems.getLinkInfo(url)
        previewModel.state.postValue(StateLinkPreview(nameUrl, url, linkInfo))
    } catch (e: Exception) {
        Log.e("DetailViewModel", e, DetailActionLambda.defaultMessage)
    }
}
