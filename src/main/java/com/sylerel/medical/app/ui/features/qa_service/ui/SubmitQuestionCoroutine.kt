/*
 * Reads the typed question and builds a request with the current language id. It stores that
 * request on the view model flagged as an example, then sends the example-submit event carrying
 * the same question text.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.databinding.QaAddQuestionBinding
import com.sylerel.medical.app.ui.features.qa_service.network.QARequest
import com.sylerel.medical.app.utils.LangHelper
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.Event

internal suspend fun submitQuestionCoroutine(
    binding: QaAddQuestionBinding,
    fragment: QAFragmentAddQuestion
) {
    val question = binding.questionInput.text.toString()
    val request = QARequest(question, LangHelper.getLangId())

    fragment.viewModel.setQuestionRequestInfo(request, isExample = true)

    fragment.viewModel.handleEvent(
        Event.OnSubmitQuestionExample(question)
    )

}
