// Stand-in for FinestWebView's (com.devanna.utils) simple page listener; see FinestWebView.kt.
package com.devanna.utils.listeners

abstract class WebViewListener {
    open fun onPageFinished(url: String?) {
    }
}
