package com.sylerel.medical.app.ui.mainscreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Поток, преобразующий состояния сессий установки модуля через MapCollector.
 */
class MapFlow(
    // Исходный поток состояний сессий установки
    private val sourceFlow: Flow<Any?>,
    private val model: MainScreenViewModel
) : Flow<Any?> {

    // Собирает исходный поток, передавая значения через MapCollector.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The model is needed so MapCollector can read the current session id and error messages
        // at the moment each state arrives.
        sourceFlow.collect(MapCollector(collector, model))
    }
}

/** The install session states as FilterFulltext values, through MapFlow (Unit for the others). */
fun Flow<Any?>.mapSessionStates(model: MainScreenViewModel): Flow<Any?> = MapFlow(this, model)
