package com.sylerel.medical.app.ui.common

import androidx.constraintlayout.motion.widget.MotionLayout
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resumes the waiting coroutine when the running transition of the layout completes, and removes
 * itself.
 */
internal class MotionTransitionListener(
    private val continuation: CancellableContinuation<Unit>
) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        // Removed before resuming so that a later completion cannot resume the continuation again.
        // The isActive check skips a continuation that was already cancelled.
        motionLayout.removeTransitionListener(this)
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
}

/**
 * Suspends while a transition of the layout is running; returns at once when the layout rests in
 * a state.
 */
suspend fun awaitTransitionComplete(motionLayout: MotionLayout) {
    // A progress of exactly 0 or 1 counts as resting, so no listener is added.
    if (motionLayout.progress == 0f || motionLayout.progress == 1f) return
    suspendCancellableCoroutine { continuation ->
        val listener = MotionTransitionListener(continuation)
        // The cancellation handler is attached before the listener is added to the layout.
        continuation.invokeOnCancellation(RemoveMotionListenerOnCancel(motionLayout, listener))
        motionLayout.addTransitionListener(listener)
    }
}
