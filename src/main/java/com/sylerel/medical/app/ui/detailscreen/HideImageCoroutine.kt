/*
 * Removes the activity's toolbar image from layout, throwing if that view is null.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.view.View

class HideImageCoroutine(private val activity: BaseDetailActivity) {

    suspend operator fun invoke() {
        activity.m_imageCollapsingTollbar!!.setVisibility(View.GONE)
    }
}
