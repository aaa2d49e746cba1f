/*
 * Runs one question request and reports its progress to a collector as a series of states. It
 * emits Initial, sends the request with a token, and retries once with a refreshed token on 401 or
 * 403. It then emits Processing with the task id, waits once, fetches the result and emits
 * ResultsLoaded. Any exception along the way is caught, logged and emitted as Error.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import app.qa.dao.QaEndpointNames
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.features.common.AuthenticationException
import com.sylerel.medical.app.ui.features.common.TaskIdRetrievalException
import com.sylerel.medical.app.ui.features.qa_service.network.QARequest
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.Log
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Холодный flow: отправляет [request] в
 * [com.sylerel.medical.app.ui.features.qa_service.network.ApiQAService.qaExamples].
 * Повторный вызов [collect] выполняет запрос заново.
 */
class AskWithCitationsFlow(
    private val repository: QAWithCitationsRepository,
    private val request: QARequest,
) {
    suspend fun collect(collector: FlowCollector<QAWithCitationsState>) {
        collector.emit(QAWithCitationsState.Initial)
        try {
            Log.isLevelEnabled(3)
            var token: String = repository.authRepo.getToken()
            Log.isLevelEnabled(3)
            var uploadResponse = repository.apiService.qaExamples(token, request)
            // при 401/403 обновляем токен и повторяем запрос
            if (!uploadResponse.isSuccessful && (uploadResponse.code() == 401 || uploadResponse.code() == 403)) {
                // The refreshed token replaces the old one, so the result fetch below also uses
                // it.
                token = repository.authRepo.getToken(true)
                uploadResponse = repository.apiService.qaExamples(token, request)
            }
            // After a retry this checks the second response, so a 401 that happens twice is
            // reported here. Any other failing code, such as 500, is also raised as
            // AuthenticationException, with the code in its message.
            if (!uploadResponse.isSuccessful) {
                val errorMessage = repository.getString(
                    R.string.qa_examples_failed_with_code, uploadResponse.code().toString()
                )
                throw AuthenticationException(errorMessage)
            }
            // A missing body and a null taskId both become an empty string, which fails the check
            // below.
            val taskId = uploadResponse.body()?.taskId ?: ""
            if (taskId.isEmpty()) {
                val errorMessage = repository.getString(R.string.qa_examples_no_task_id)
                throw TaskIdRetrievalException(errorMessage)
            }
            collector.emit(QAWithCitationsState.Processing(taskId))
            // There is no polling loop: the result is requested exactly once, after a single wait
            // of intervalForGetResultMs.
            delay(repository.intervalForGetResultMs)
            Log.isLevelEnabled(3)
            val result = repository.getResult(taskId, token)
            if (Log.isLevelEnabled(3)) {
                Objects.toString(result)
            }
            val processedContent = result.citations
            val titles = repository.mapResultToItems(processedContent)
            // Only the "**" markers are removed, so "**Dose** 5 mg" becomes "Dose 5 mg".
            val answerText = result.answer.replace("**", "")
            collector.emit(QAWithCitationsState.ResultsLoaded(answerText, titles.map { item ->
                val q = item
                // Changes each item in place, so a name "Aspirin" with entityId 42 becomes
                // "Aspirin (ID:42)".
                q.name = "${q.name} (ID:${q.entityId})"
                q
            }))
        } catch (e: Exception) {
            Log.e("QAWithCitationsRepository", e, QaEndpointNames.qaExamples)
            collector.emit(QAWithCitationsState.Error(ExceptionUtils.getMessage(e)))
        }
    }
}
