/*
 * Holds the three states the list screen renders; a Success with an empty list shows the list plus
 * a no-results message.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation

sealed class QAListState {
    data object Loading : QAListState()
    data class Success(val questionsWithAnswers: List<QAWithCitation>) : QAListState()
    data class Error(val message: String) : QAListState()
}
