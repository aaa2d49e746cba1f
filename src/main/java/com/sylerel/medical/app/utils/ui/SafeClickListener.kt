/*
 * Passes a click to the callback only when the interval in milliseconds has passed since the last
 * click it passed on.
 */
package com.sylerel.medical.app.utils.ui

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        if ((SystemClock.elapsedRealtime() - lastTimeClicked) < defaultInterval) {
            return
        }
        // Only passed-on clicks reset the timer, so ignored taps never lengthen the wait.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
