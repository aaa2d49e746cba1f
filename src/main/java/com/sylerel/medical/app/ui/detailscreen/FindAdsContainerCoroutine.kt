/*
 * Looks up the ads container view, or returns null when it is absent.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.ViewGroup
import com.sylerel.medical.app.R

suspend fun DetailActivity.FindAdsContainerCoroutine() : ViewGroup? {
    return findViewById(R.id.ads_container)
}
