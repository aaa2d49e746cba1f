/*
 * Collects every saved question-and-answer record sorted by date and hands each emission to
 * QAListStateCollector. An upstream failure sets the list to Error.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import kotlinx.coroutines.flow.catch

class LoadQAListLambda(private val model: QAListViewModel) {
    suspend operator fun invoke() {
        model.repository.getAllQAWithCitationSortedByDate()
            .catch { cause -> model._state.value = QAListState.Error(cause.message ?: "Unknown error") }
            .collect(QAListStateCollector(model))
    }
}
