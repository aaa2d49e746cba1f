package com.sylerel.medical.app.ui.detailscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.EncryptedFileContainer
import com.sylerel.medical.app.data.models.VideoInfo
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventInnerLink
import com.sylerel.medical.app.ui.common.ErrorToast
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The article's page in a WebView. The model is the activity's, so DetailActivity and its
 * fragment share one; with the argument url (the main screen's detail pane) the fragment loads it.
 */
class DetailFragment : Fragment() {

    lateinit var m_webView: WebView

    /**
     * Lazy, so requireActivity is first called after the fragment is attached; before that it
     * would throw.
     */
    val viewModel: DetailViewModel by lazy { ViewModelProvider(requireActivity())[DetailViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a WebView, or this cast throws.
        m_webView = inflater.inflate(R.layout.detail_fragment, container, false) as WebView
        m_webView.settings.javaScriptEnabled = true
        m_webView.webViewClient = object : WebViewClient() {
            // Every link of the page goes to the screen: inner links, watch later, videos.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                EventBus.getInstance().post(EventInnerLink(request.url.toString()))
                // Returning true keeps the WebView from navigating; the screen handles every link
                // through EventInnerLink.
                return true
            }

            // The app's images are encoded assets.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                val url = request.url.toString()
                // Returning null lets the WebView load every other URL itself.
                if (!EncryptedFileContainer.isEncryptedFile(url)) return null
                val container = EncryptedFileContainer(url)
                return WebResourceResponse(container.mimeType, container.encoding, container.getDecryptedStream())
            }
        }
        return m_webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on the first creation and only with a url argument; otherwise the activity
        // initialises the shared model.
        if (savedInstanceState == null && arguments?.getString("url") != null) viewModel.init(arguments)
        viewLifecycleOwner.lifecycleScope.launch { collectDetailWhileViewCreated() }
    }

    internal suspend fun collectDetailUpdates() {
        // Emits once both flows have a value, and again whenever either one changes.
        combine(viewModel.detail, viewModel.listVideLinks) { detail, links -> detail to links }
            .collect { (detail, links) -> updateUI(detail, links) }
    }

    /** The empty Detail the model starts with is skipped; a Detail that could not be read shows its error. */
    fun updateUI(detail: Detail, listVideoLinks: List<VideoInfo>) {
        // The error is checked before the id, so an error Detail with id 0 still shows its
        // message.
        if (detail.error.isNotEmpty()) {
            ErrorToast.show(requireContext(), detail.error)
            return
        }
        if (detail.id == 0) return
        // Launched in the view's scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { detail.updateDetailData(this@DetailFragment, listVideoLinks) }
    }
}
