/*
 * Declares a MotionLayout subtype that adds no behaviour, a listener interface over MotionLayout's
 * transition callbacks, and a listener that ties a suspended coroutine to one target state.
 * MultiListenerTransitionListener ignores every completion except the one whose state id equals
 * transitionId. On that completion it unregisters itself from the layout passed to its constructor
 * and resumes the continuation.
 */
package com.sylerel.medical.app.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A MotionLayout for AwaitTransitionCompleteCoroutine; MotionLayout itself keeps several
 * transition listeners (addTransitionListener / removeTransitionListener).
 */
open class MultiListenerMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MotionLayout(context, attrs)

interface IMultiListenerTransitionListener : MotionLayout.TransitionListener

/**
 * Resumes the waiting coroutine once the layout completes in the state transitionId, and removes
 * itself.
 */
internal class MultiListenerTransitionListener(
    private val transitionId: Int,
    private val motionLayout: MultiListenerMotionLayout,
    private val continuation: CancellableContinuation<Unit>
) : IMultiListenerTransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        // Completing any other state, such as an intermediate state on the way, leaves the
        // listener registered and the coroutine suspended.
        if (currentId != transitionId) return
        this.motionLayout.removeTransitionListener(this)
        // The isActive check skips a continuation that was cancelled or has already been resumed.
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
}
