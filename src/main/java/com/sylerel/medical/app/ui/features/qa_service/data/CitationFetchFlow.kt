/*
 * Drives one question through the backend and reports its progress as QAWithCitationsState values
 * on a caller-supplied FlowCollector. The repository supplies the tokens, API calls, strings, wait
 * interval and citation mapping, and this class only sequences them. States arrive in a fixed
 * order: Initial, then Processing with the task id, then ResultsLoaded. Any exception along the
 * way becomes a single Error state instead, so nothing escapes to the caller. The token variable
 * is shared across steps, so later calls use whichever token was fetched last.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import app.qa.dao.QaEndpointNames
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.AuthenticationException
import com.sylerel.medical.app.ui.features.common.PaidRateLimiterException
import com.sylerel.medical.app.ui.features.common.TaskIdRetrievalException
import com.sylerel.medical.app.ui.features.qa_service.network.AnswerWithCitation
import com.sylerel.medical.app.ui.features.qa_service.network.PurchaseVerificationRequest
import com.sylerel.medical.app.ui.features.qa_service.network.QARequest
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs one question-with-citations request as a flow: gets a token, submits the question (or
 * reuses an existing task id), retries once after a token refresh on 401/403, re-verifies a stored
 * purchase on 402, waits, fetches the result and emits the matching states.
 */
class CitationFetchFlow(
    private val repository: QAWithCitationsRepository,
    private val existingTaskId: String?,
    private val request: QARequest,
) {
    /**
     * Emits Initial before any network work. On success it emits Processing and then
     * ResultsLoaded; a failure after Processing is followed by Error.
     */
    suspend fun collect(collector: FlowCollector<QAWithCitationsState>) {
        collector.emit(QAWithCitationsState.Initial)

        try {
            Log.debug("QAWithCitationsRepository", "Starting QA FLOW")
            var token = repository.authRepo.getToken()
            Log.debug("QAWithCitationsRepository", "Token received")

            var taskId: String
            // A non-empty existing task id skips submission entirely. The later result request
            // then uses the first token, since no refresh can happen on this path.
            if (!existingTaskId.isNullOrEmpty()) {
                taskId = existingTaskId
            } else {
                // Short pause before asking, only for users who still see ads.
                if (!PreferencesHelper.isAdsDisabled(MyApplication.appContext)) {
                    delay(1500L)
                }
                var response = repository.apiService.qa(token, request)

                // Retries only once, passing true to getToken. A second 401 or 403 falls through
                // to the generic error below.
                if (!response.isSuccessful && (response.code() == 401 || response.code() == 403)) {
                    token = repository.authRepo.getToken(true)
                    response = repository.apiService.qa(token, request)
                }

                // A 402 is retried only when both stored values exist, verification succeeds and
                // the body's purchaseState is 0. Otherwise the 402 response stays in place and
                // ends as the generic error.
                if (!response.isSuccessful && response.code() == 402) {
                    val productId = PreferencesHelper.getProductId()
                    val purchaseToken = PreferencesHelper.getProductToken()
                    if (productId != null && purchaseToken != null) {
                        val verificationResponse = repository.apiService.verifyPurchase(
                            token, PurchaseVerificationRequest(productId, purchaseToken)
                        )
                        if (verificationResponse.isSuccessful) {
                            val purchaseResponse = verificationResponse.body()
                            if (purchaseResponse != null && purchaseResponse.purchaseState == 0) {
                                response = repository.apiService.qa(token, request)
                            }
                        }
                    } else {
                        // No stored purchase: wait, then retry the question once.
                        delay(repository.intervalForGetResultMs)
                        response = repository.apiService.qa(token, request)
                    }
                }

                // Runs after every retry path, so 429 is judged on the final response only.
                if (!response.isSuccessful) {
                    if (response.code() == 429) {
                        throw PaidRateLimiterException(
                            repository.getString(R.string.paid_plan_limiter_description)
                        )
                    }
                }
                // Any other failure, including an unresolved 402, raises AuthenticationException
                // with the code in its text. For example, a 500 puts "500" into the message.
                if (!response.isSuccessful) {
                    throw AuthenticationException(
                        repository.getString(
                            R.string.qa_failed_with_code_we_truly_apologize,
                            (response.code()).toString()
                        )
                    )
                }

                val qaBody = response.body()
                // A null body or null taskId collapses to "" so the emptiness check below covers
                // both cases.
                taskId = qaBody?.taskId ?: ""

                if (taskId.isEmpty()) {
                    throw TaskIdRetrievalException(repository.getString(R.string.failed_to_get_task_id_we_truly_apologize))
                }
            }

            collector.emit(QAWithCitationsState.Processing(taskId))

            // Wait once before the single result request.
            delay(repository.intervalForGetResultMs)

            Log.debug("", "Getting result")
            // The token passed here is the latest one, which may be the refreshed token from the
            // 401/403 retry.
            val result: AnswerWithCitation = repository.getResult(taskId, token)
            Log.debug("QAWithCitationsRepository", "Result received: ${result.toString()}")
            val citationOutList = repository.mapResultToItems(result.citations)
            // Removes every "**" pair, so "**Dose** 5 mg" becomes "Dose 5 mg".
            val answerText = result.answer.replace("**", "")

            // Appends the entity id to each title's name in place.
            val mutatedList = citationOutList.map { title ->
                title.name = "${title.name} (ID:${title.entityId})"
                title
            }

            collector.emit(QAWithCitationsState.ResultsLoaded(answerText, mutatedList))
        } catch (e: Exception) {
            Log.e("QAWithCitationsRepository", e, QaEndpointNames.qaService)
            // The exception is turned into text by ExceptionUtils and emitted as the final state,
            // ending the flow normally.
            val errorMessage = ExceptionUtils.getMessage(e)
            collector.emit(QAWithCitationsState.Error(errorMessage))
        }
    }
}
