/*
 * Sends the current question to the QA service and feeds each state the repository emits into a
 * QAServiceStateCollector. Unlike the examples request, it passes along the task id held in the
 * view model's question data, which may be null. A missing or rejected request is reported as an
 * error event before anything is sent, and cancellation is rethrown so the coroutine can stop.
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

class QAServiceRequestCoroutine(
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

            // Null when there is no question data or no task id yet, and the repository then
            // receives null.
            val taskId = model.qAData?.question?.taskId
            // Initial is emitted first, so the screen switches to waiting; sharing stops 5000 ms
            // after the last collector leaves.
            val resultFlow = model.repository.qaService(request, taskId)
                .stateIn(
                    scope = model.viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000),
                    QAWithCitationsState.Initial
                )
                resultFlow.collect(QAServiceStateCollector(model))

        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Other exceptions, network ones included, become an error event; a null message falls
            // back to the connection error text.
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
