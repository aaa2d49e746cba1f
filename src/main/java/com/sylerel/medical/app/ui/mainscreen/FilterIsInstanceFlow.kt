package com.sylerel.medical.app.ui.mainscreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Поток, оставляющий из исходного потока только значения типа FilterFulltext.
 */
class FilterIsInstanceFlow(
    // Исходный поток
    private val sourceFlow: Flow<Any?>
) : Flow<Any?> {

    // Собирает исходный поток, передавая значения через FilterIsInstanceCollector.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call wraps the downstream collector anew, so filtering adds no state of its
        // own between collections.
        sourceFlow.collect(FilterIsInstanceCollector(collector))
    }
}
