/*
 * Maps each repository state to a view-model state: Initial and Processing both mean waiting,
 * ResultsLoaded hands over the answer and citations and then shows the result, and Error shows the
 * message. In both data-carrying cases the view model's data is updated before its state, and
 * feedback loading starts only after a result.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.State

class QAExamplesStateCollector(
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

                // Runs only when qaData is non-null, and it is read only after updateQAData has
                // run.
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
