// Stand-in for FinestWebView (com.devanna.utils), a fork of an in-app browser library that no
// registry serves: an activity with a WebView that loads the given URL, with the builder members
// the app calls (dark theme, listener, show).
package com.devanna.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.devanna.utils.listeners.WebViewListener

class FinestWebView(val context: Context) {
    private var darkTheme = false
    private var listener: FinestWebViewBaseClient.WebViewListener? = null
    private var pageListener: WebViewListener? = null

    fun changeDarkTheme(dark: Boolean) {
        darkTheme = dark
    }

    fun setWebViewListener(listener: FinestWebViewBaseClient.WebViewListener) {
        this.listener = listener
    }

    fun setWebViewListener(listener: WebViewListener) {
        pageListener = listener
    }

    fun show(url: String) {
        shown = this
        val intent = Intent(context, FinestWebViewActivity::class.java).putExtra("url", url)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Builds only a bare full-screen WebView with JavaScript on, and no toolbar, progress bar or
     * menu, unlike the FinestWebView library's activity.
     */
    internal fun attach(activity: Activity) {
        activity.setTheme(if (darkTheme) android.R.style.Theme_Material else android.R.style.Theme_Material_Light)
        val webView = WebView(activity)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                listener?.onPageFinished(view, url)
                pageListener?.onPageFinished(url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }

            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                val l = listener ?: return false
                l.showFileChooser(callback, params, true)
                return true
            }
        }
        activity.setContentView(webView)
        webView.loadUrl(activity.intent.getStringExtra("url") ?: "")
    }

    companion object {
        /** The browser the next FinestWebViewActivity shows. */
        internal var shown: FinestWebView? = null
    }
}

class FinestWebViewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val browser = FinestWebView.shown ?: FinestWebView(this)
        FinestWebView.shown = null
        super.onCreate(savedInstanceState)
        browser.attach(this)
    }
}
