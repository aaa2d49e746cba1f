/*
 * Holds the QA list screen's state as a flow that starts at Loading, loads every entry from the
 * repository when the view model is created, and reloads the list after each delete. Every state
 * write passes through logAndRun, so each step is logged before it takes effect.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.launch

class QAListViewModel(internal val repository: QAWithCitationsRepository) : ViewModel() {

    @JvmField val _state = MutableStateFlow<QAListState>(QAListState.Loading)
    /**
     * Read-only view of _state, so collectors see each value written to _state.
     */
    val state: StateFlow<QAListState> = _state.asStateFlow()

    private fun fetchQuestionsWithAnswers() {
        // The coroutine runs in viewModelScope and is cancelled when the view model is cleared.
        // Setting Loading first means a reload after a delete shows progress again.
        viewModelScope.launch {
            logAndRun("QAListState.Loading") {
                _state.value = QAListState.Loading
            }
            try {
                val data = repository.getAllWithCitations()
                // The label passed to logAndRun embeds the whole loaded list as text.
                logAndRun("QAListState.Success(it: $data)") {
                    _state.value = QAListState.Success(data)
                }
            } catch (e: Exception) {
                logAndRun("crashlyticsRecordException Error fetching data: ${e.stackTraceToString()}") {
                    _state.value = QAListState.Error(e.message ?: "Unknown error")
                }
            }
        }
    }

    fun deleteQA(qaWithCitation: QAWithCitation) {
        viewModelScope.launch {
            logAndRun("repository.delete(${qaWithCitation.question.id})") {
                DeleteQAWithCitationLambda(this@QAListViewModel, qaWithCitation)()
                // fetchQuestionsWithAnswers launches its own coroutine, so the reload starts once
                // the delete call has returned but is not awaited here.
                fetchQuestionsWithAnswers()
            }
        }
    }

    init {
        // The first load starts as soon as the view model is built, so the list is filled without
        // any call from the screen.
        fetchQuestionsWithAnswers()
    }

    /** Logs what the step does (at debug level), then runs it. */
    private suspend fun logAndRun(step: String, block: suspend () -> Unit) {
        if (Log.isLevelEnabled(3)) Log.d("QAListViewModel", step)
        block()
    }
}
