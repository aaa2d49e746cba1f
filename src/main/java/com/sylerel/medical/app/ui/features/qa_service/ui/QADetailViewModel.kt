/*
 * Drives a question-and-answer detail screen. The screen calls fetchQA with a question id and
 * collects state, while the loading itself runs in a LoadQAStateCoroutine that receives this view
 * model and the id.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class QADetailViewModel(internal val repository: QAWithCitationsRepository) : ViewModel() {
    /**
     * State starts as Loading and moves to Success, or to Error when the repository call fails.
     */
    internal val _state = MutableStateFlow<QADetailState>(QADetailState.Loading)
    val state: StateFlow<QADetailState> = _state.asStateFlow()

    fun fetchQA(questionId: Int) {
        viewModelScope.launch {
            // Nothing here cancels an earlier fetch, so repeated calls can overlap; viewModelScope
            // cancels them all when the view model is cleared.
            LoadQAStateCoroutine(this@QADetailViewModel, questionId).run()
        }
    }
}
