/*
 * Models each stage of a question-and-answer request with citations as a closed set of cases, so a
 * `when` over them can be exhaustive.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import com.sylerel.medical.app.data.models.Title

sealed class QAWithCitationsState {
    data object Initial : QAWithCitationsState()

    /**
     * Holds only the task id, since the answer and citations are carried by ResultsLoaded.
     */
    data class Processing(
        val taskId: String,
    ) : QAWithCitationsState()

    data class ResultsLoaded(
        val answer: String,
        val citations: List<Title>,
    ) : QAWithCitationsState()

    data class Error(
        val message: String,
    ) : QAWithCitationsState()
}
