/*
 * Function object taking an optional Throwable that detaches the stored listener from the stored
 * MotionLayout; the cause is ignored, so null and non-null behave alike.
 */
package com.sylerel.medical.app.ui.common

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * Removes transition listener when coroutine is cancelled.
 */
internal class RemoveMotionListenerOnCancel(
    private val motionLayout: MotionLayout,
    private val transitionListener: MotionTransitionListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        motionLayout.removeTransitionListener(transitionListener)
    }
}
