package com.sylerel.medical.app.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ElementDebounceHandler(private val valueRef: Ref.ObjectRef<Any?>, private val jobRef: Ref.ObjectRef<Job?>, private val scope: CoroutineScope, private val delayMillis: Long,
    private val callback: (Any?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        // Сохраняем последнее сообщение
        valueRef.element = message

        // Если задача уже выполняется, ничего не делаем
        if (jobRef.element?.isCompleted != false) {
            // Создаем новую задачу
            jobRef.element = scope.launch {
                delay(delayMillis) // Задержка
                // Reads valueRef when the delay ends, so the latest message sent during the wait
                // is delivered.
                callback(valueRef.element) // Вызываем callback с последним сообщением
            }
        }
    }
}
