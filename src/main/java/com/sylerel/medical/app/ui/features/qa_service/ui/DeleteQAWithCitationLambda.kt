/*
 * Deletes one saved question-and-answer record through the list view model's repository; it must
 * be invoked from a coroutine.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation

/**
 * Delete saved question and answers.
 */
class DeleteQAWithCitationLambda(
    private val model: QAListViewModel, private val qaWithCitation: QAWithCitation
) {
    suspend operator fun invoke() {
        model.repository.deleteQAWithCitation(qaWithCitation)
    }
}
