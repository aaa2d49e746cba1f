/*
 * Requests example answers for the current question and feeds each state the repository emits into
 * a QAExamplesStateCollector, which updates the view model. A missing request, or one that
 * validateAndTruncateInfo turns into null, is reported as an error event and nothing is sent. Any
 * other exception also becomes an error event, while cancellation is rethrown.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.viewModelScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.Event
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.ServerResponse

class QAExamplesRequestCoroutine(
    private val model: QAAddNewQuestionViewModel
) {

    suspend operator fun invoke() {
        try {
            val request = model.getQARequest()?.validateAndTruncateInfo() ?: run {
                model.handleEvent(
                    Event.OnServerResponse(
                        ServerResponse.Error(
                            MyApplication.get().getString(R.string.imdep_error)
                        )
                    )
                )
                return
            }
            // stateIn starts with Initial, so the collector sets the waiting state first; the
            // upstream keeps running for 5000 ms after the last collector stops.
            val resultFlow = model.repository.qaExamples(request)
                .stateIn(
                    scope = model.viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000),
                    QAWithCitationsState.Initial
                )
            resultFlow.collect(QAExamplesStateCollector(model))
        } catch (exception: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not reported as a server
            // error.
            throw exception
        } catch (exception: Exception) {
            model.handleEvent(
                Event.OnServerResponse(
                    ServerResponse.Error(
                        exception.message ?: MyApplication.get().getString(R.string.error_connection)
                    )
                )
            )
        }
    }
}
