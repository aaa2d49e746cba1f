package com.sylerel.medical.app.ui.common

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the transition with the given id completes.
 * The listener is removed again if the coroutine is cancelled.
 */
internal suspend fun MultiListenerMotionLayout.AwaitTransitionCompleteCoroutine(
    listenerRef: Ref.ObjectRef<IMultiListenerTransitionListener>,
    transitionId: Int
) = suspendCancellableCoroutine<Unit> { continuation ->
    val listener = MultiListenerTransitionListener(transitionId, this, continuation)
    // The cancel handler is registered before the listener is added, so a cancel at any point
    // removes whatever was attached.
    continuation.invokeOnCancellation {
        this.removeTransitionListener(listener)
    }
    this.addTransitionListener(listener)
    // The listener is exposed to the caller through the ref, so it can be removed once the wait
    // ends.
    listenerRef.element = listener
}
