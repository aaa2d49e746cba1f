/*
 * Shows adsCloseView and removes its background, since resource 0 clears it.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.View

suspend fun DetailActivity.ShowAdsCloseViewCoroutine() {
    adsCloseView.apply {
        visibility = View.VISIBLE
        setBackgroundResource(0)
    }
}
