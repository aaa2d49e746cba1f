/*
 * Slides a visible view up by its own height and then hides it, or shows a gone view and slides it
 * back to rest.
 */
package com.sylerel.medical.app.utils.ui

import android.view.View

suspend fun View.slideUp(duration: Long = 300) {
    if (visibility == View.VISIBLE) {
        animate().translationY(-height.toFloat()).setDuration(duration)
            .withEndAction {
                // Hidden only once the slide has finished, so the motion stays on screen.
                visibility = View.GONE
            }.start()
    }
}

suspend fun View.slideDown(duration: Long = 300) {
    if (visibility == View.GONE) {
        visibility = View.VISIBLE
        animate().translationY(0f).setDuration(duration).start()
    }
}
