// Stand-in for FinestWebView's client (see FinestWebView): the page events an opener listens to.
package com.devanna.utils

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class FinestWebViewBaseClient {
    interface WebViewListener {
        fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?)
        fun onPageFinished(webView: WebView, url: String)
        fun onProgressChanged(webView: WebView, progress: Int)
        fun showFileChooser(
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams,
            permit: Boolean
        )
    }
}
