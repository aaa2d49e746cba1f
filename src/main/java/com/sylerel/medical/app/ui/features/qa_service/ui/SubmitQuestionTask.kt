/*
 * Submits the question typed in the add-question screen. It builds a QARequest from the input text
 * and the current language id, then asks the request to validate itself. A non-null result is an
 * error message shown as a toast, and nothing is sent.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.databinding.QaAddQuestionBinding
import com.sylerel.medical.app.ui.features.qa_service.network.QARequest
import com.sylerel.medical.app.utils.LangHelper
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.Event

class SubmitQuestionTask(
    private val binding: QaAddQuestionBinding,
    private val question: QAFragmentAddQuestion
) {
    suspend fun run() {
        val questionText = binding.questionInput.text.toString()
        val questionRequest = QARequest(
            question = questionText, langId = LangHelper.getLangId()
        )

        val validationError =
            questionRequest.validateInfo()  // Проверка корректности информации в запросе
        if (validationError != null) {
            MyApplication.showToast(validationError)
        } else {
            // The request is stored on the view model before the submit event is raised, so it is
            // already set when that event is handled.
            question.viewModel.setQuestionRequestInfo(questionRequest)
            question.viewModel.handleEvent(Event.OnSubmitQuestion(questionRequest.question))
        }
    }
}
