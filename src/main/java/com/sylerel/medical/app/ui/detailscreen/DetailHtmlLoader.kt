/*
 * Loads an HTML string into m_webView, resolving relative URLs against the app's asset folder.
 */
package com.sylerel.medical.app.ui.detailscreen

internal suspend fun DetailFragment.loadDetailHtml(html: String) {
    m_webView.loadDataWithBaseURL(
        "file:///android_asset/",
        html,
        "text/html; charset=UTF-8",
        "UTF-8",
        null
    )
}
