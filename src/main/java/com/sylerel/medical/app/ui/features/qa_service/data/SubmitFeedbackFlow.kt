/*
 * Submits one feedback request and reports progress to a flow collector: Processing first, then
 * either Error or Result. The call uses the cached token, is retried once with a forced-fresh
 * token on 401 or 403, and on a 402 is retried once more after a successful purchase verification.
 * A successful response is saved locally before Result is emitted.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import com.sylerel.medical.app.ui.features.qa_service.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.qa_service.network.PurchaseVerificationRequest
import com.sylerel.medical.app.ui.features.qa_service.network.mapFeedbackRequestToFeedback
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitFeedbackFlow(
    private val repository: QAWithCitationsRepository,
    private val request: FeedbackRequest,
    private val questionId: Int
) {
    suspend operator fun invoke(collector: FlowCollector<SubmitFeedbackState>) {
        collector.emit(SubmitFeedbackState.Processing)
        // Debug level check; no message is written
        Log.isLevelEnabled(3)
        var authToken = repository.authRepo.getToken()
        Log.isLevelEnabled(3)
        var response = repository.apiService.submitFeedback(
            authToken = authToken,
            feedbackRequest = request
        )

        // A 401 or 403 leads to exactly one retry with getToken(true), and the refreshed token is
        // also used by the purchase steps below.
        if (!response.isSuccessful && (response.code() == 401 || response.code() == 403)) {
            authToken = repository.authRepo.getToken(true)
            response = repository.apiService.submitFeedback(
                authToken = authToken,
                feedbackRequest = request
            )
        }

        // Checked against the latest response, so an auth retry that comes back 402 still goes
        // through purchase verification.
        if (!response.isSuccessful && response.code() == 402) {
            // Verify purchase before retry
            val pid = PreferencesHelper.getProductId()
            val token = PreferencesHelper.getProductToken()
            if (pid != null && token != null) {
                val verifyResp = repository.apiService.verifyPurchase(
                    authToken = authToken,
                    request = PurchaseVerificationRequest(productId = pid, purchaseToken = token)
                )
                // The submission is retried only when verification succeeds and reports
                // purchaseState 0; otherwise the 402 response is kept and reported as an error
                // below.
                if (verifyResp.isSuccessful && verifyResp.body()?.purchaseState == 0) {
                    // Retry feedback submission
                    response = repository.apiService.submitFeedback(
                        authToken = authToken,
                        feedbackRequest = request
                    )
                }
            }
        }

        if (!response.isSuccessful) {
            val errorMessage = response.errorBody()?.string() ?: "Unknown error"
            collector.emit(SubmitFeedbackState.Error(errorMessage))
            return
        }

        // Reached only after a successful response, so feedback the server rejected is never
        // stored locally.
        repository.qaWithCitationsDao.insertFeedback(
            mapFeedbackRequestToFeedback(
                questionId,
                request
            )
        )

        collector.emit(SubmitFeedbackState.Result(response.body()?.message ?: ""))
    }
}
