/*
 * Holds link-preview state for the detail screen. init starts a load on the IO dispatcher that
 * passes this model, the article name and the URL to linkPreviewLoader.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LinkPreviewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "DetailViewModel"
    }
    /**
     * Observers read results here, and it starts with no value.
     */
    var state: MutableLiveData<StateLinkPreview> = MutableLiveData<StateLinkPreview>()
    private fun load(url: String, nameArticleFrom: String) {
        // viewModelScope cancels this load when the model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            linkPreviewLoader(this@LinkPreviewModel, nameArticleFrom, url)
        }
    }
    /**
     * Each call launches a new load, and earlier loads are not cancelled.
     */
    fun init(url: String, nameArticleFrom: String) { load(url, nameArticleFrom) }
}
