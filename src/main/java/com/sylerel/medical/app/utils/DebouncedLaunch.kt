package com.sylerel.medical.app.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncedLaunch(private val jobRef: Ref.ObjectRef<Job?>, private val scope: CoroutineScope, private val delayMillis: Long,
    private val callback: (Any?) -> Unit
) : (Any?) -> Unit {
    /**
     * Each call cancels the pending one, so only the last message in a burst reaches callback,
     * delayMillis after it.
     */
    override fun invoke(message: Any?) {
        // Отменяем предыдущую задачу, если она еще выполняется
        jobRef.element?.cancel()

        // запускаем задержку и, после неё, вызываем callback
        jobRef.element = scope.launch {
            // If cancelled during the delay, callback is skipped.
            delay(delayMillis)
            callback(message)
        }
    }
}
