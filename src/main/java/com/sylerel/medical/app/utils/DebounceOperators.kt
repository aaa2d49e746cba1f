/*
 * Wraps a function into a rate-limited callback, such as a click listener. Each factory call keeps
 * its own Job and arguments in the closure, so every returned lambda limits only its own calls.
 * The work runs as coroutines in the given scope, so cancelling that scope drops pending calls.
 */
package com.sylerel.medical.app.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Instead of:
 *
 *     button.throttleFirst(1000, TimeUnit.MILLISECONDS)
 *         .subscribe({ doSomething() })
 *
 * you write:
 *
 *     button.setOnClickListener(throttleFirst(1000) { doSomething() })
 *
 */
fun <T> throttleFirst(
    skipMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: suspend (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    return {
        // The check is true when no job exists yet or the last one is completed or cancelled.
        // Example with skipMs=1000: a click at 0 runs; clicks until the action ends plus 1000 ms
        // are ignored.
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                destinationFunction(it)
                // The delay comes after the action, so the quiet window starts when
                // destinationFunction returns.
                delay(skipMs)
            }
        }
    }
}

fun <T> throttleLatest(
    intervalMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    var latestParam: T? = null
    return {
        // Each call overwrites the argument, and the pending job reads it only after its delay.
        latestParam = it
        // Example with intervalMs=300: calls at 0, 100 and 200 give one call at about 300 with the
        // argument from 200. A null argument is skipped by `?.let`.
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                delay(intervalMs)
                latestParam?.let(destinationFunction)
            }
        }
    }
}

/**
 * Cancels the pending call and runs the latest one after waitMs.
 */
fun <T> debounce(
    waitMs: Long = 300L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(waitMs)
            destinationFunction(param)
        }
    }
}
