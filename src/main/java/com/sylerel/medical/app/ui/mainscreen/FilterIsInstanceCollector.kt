package com.sylerel.medical.app.ui.mainscreen

import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор, передающий дальше только значения типа FilterFulltext.
 */
class FilterIsInstanceCollector(
    // Коллектор, принимающий отфильтрованные значения
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    // Вызывается для каждого значения исходного потока.
    override suspend fun emit(value: Any?) {
        // Any value that is not a FilterFulltext, such as Unit from MapCollector, is dropped here
        // and never reaches the downstream collector.
        if (value is FilterFulltext) collector.emit(value)
    }
}
