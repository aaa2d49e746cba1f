// Stand-in for FinestWebView (a fork under com.devanna.utils that no registry serves): an in-app
// browser. Here a WebView in a full-screen dialog loads the page and reports it to the listener.
package com.devanna.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

class FinestWebView(private val activity: Activity) {
    private var listener: FinestWebViewBaseClient.WebViewListener? = null
    private var darkTheme = false

    fun changeDarkTheme(dark: Boolean): FinestWebView = apply { darkTheme = dark }

    fun setWebViewListener(listener: FinestWebViewBaseClient.WebViewListener): FinestWebView = apply { this.listener = listener }

    fun show(url: String) {
        val webView = WebView(activity)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                listener?.onPageFinished(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }
        }
        val theme = if (darkTheme) android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen
        else android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
        Dialog(activity, theme).apply { setContentView(webView) }.show()
        webView.loadUrl(url)
    }
}
