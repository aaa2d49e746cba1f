package com.sylerel.medical.app.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchIfIdle(private val jobRef: Ref.ObjectRef<Job?>, private val scope: CoroutineScope, private val block: suspend (Any?) -> Unit,
    private val delayMillis: Long) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        // Проверяем, выполняется ли текущая задача
        val currentJob = jobRef.element
        // Calls made while a job runs are dropped, not queued.
        if (currentJob == null || currentJob.isCompleted) {
            // Если задача не существует или уже завершена, создаём новую
            jobRef.element = scope.launch {
                block(message) // Выполнение блока
                // The delay after block keeps the job alive, so new calls stay ignored for
                // delayMillis after block finishes.
                delay(delayMillis)
            }
        }
    }
}
