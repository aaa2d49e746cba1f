package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.application.MyApplication
import kotlinx.coroutines.CancellationException

class LoadQAStateCoroutine(private val model: QADetailViewModel, private val qaId: Int) {
    suspend fun run() {
        try {
            val data = model.repository.getQA(qaId)
            model._state.value = QADetailState.Success(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception becomes an Error state; a null message falls back to a localized
            // generic text.
            model._state.value = QADetailState.Error(e.message ?: MyApplication.get().getString(com.sylerel.medical.app.R.string.something_went_wrong_while_calculation))
        }
    }
}
