/*
 * Turns each QAWithCitationsState from the QA service into a view-model state, in the same way as
 * the examples collector. The extension at the end takes a nullable state, ignores null and
 * otherwise goes through emit, so both entry points reach one handler.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.State

class QAServiceStateCollector(
    private val viewModel: QAAddNewQuestionViewModel
) : FlowCollector<QAWithCitationsState> {

    override suspend fun emit(value: QAWithCitationsState) = handleState(value)

    private suspend fun handleState(state: QAWithCitationsState) {
        when (state) {
            is QAWithCitationsState.Initial -> {
                viewModel._state.update {
                    State.WaitingForServerResponse
                }
            }
            is QAWithCitationsState.Processing -> {
                // The task id is handed to the view model before the waiting state is set again.
                viewModel.updateQAData(state.taskId)
                viewModel._state.update {
                    State.WaitingForServerResponse
                }
            }
            is QAWithCitationsState.ResultsLoaded -> {
                viewModel.updateQAData(state.answer, state.citations)
                viewModel._state.update {
                    State.Result(
                        state.answer,
                        state.citations
                    )
                }

                // Feedback loading starts only when qaData is non-null, using the question id.
                viewModel.qaData?.let {
                    viewModel.feedbackFlow(it.question.id)
                }

            }
            is QAWithCitationsState.Error -> {
                viewModel._state.update {
                    // The second argument is always false on this path.
                    State.Error(state.message, false)
                }
            }
        }
    }
}

/**
 * handleState as QAStateContinuation calls it: a null state changes nothing.
 */
internal suspend fun QAServiceStateCollector.handleState(state: QAWithCitationsState?) {
    state?.let { emit(it) }
}
