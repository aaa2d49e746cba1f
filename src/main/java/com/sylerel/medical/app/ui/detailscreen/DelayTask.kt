/*
 * Suspends the caller's coroutine 300 ms without blocking its thread.
 */
package com.sylerel.medical.app.ui.detailscreen

import kotlinx.coroutines.delay

suspend fun delayTask() {
    delay(300L)
}
