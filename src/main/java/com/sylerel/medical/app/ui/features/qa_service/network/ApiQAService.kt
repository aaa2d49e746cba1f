/*
 * Declares the question-answering backend's Retrofit endpoints as suspend functions. The caller
 * supplies the Authorization header value on every call. Each call returns a Response wrapper, so
 * the caller must check the HTTP status and a possibly null body.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

@Keep
interface ApiQAService {

    /**
     * Uses the same request and response types as qaExamples; only the path differs.
     */
    @POST("/qa/")
    suspend fun qa(
        @Header("Authorization") token: String,
        @Body request: QARequest
    ): Response<UploadResponse>

    @POST("/qa_examples/")
    suspend fun qaExamples(
        @Header("Authorization") token: String,
        @Body request: QARequest
    ): Response<UploadResponse>

    /**
     * Each path starts with a slash, so it resolves against the host root and drops any path
     * segment in the base URL.
     */
    @GET("/result/{task_id}")
    suspend fun getResult(
        @Header("Authorization") token: String,
        @Path("task_id") taskId: String
    ): Response<TaskResultResponse>

    @POST("/verify_purchase")
    suspend fun verifyPurchase(
        @Header("Authorization") authToken: String,
        @Body request: PurchaseVerificationRequest
    ): Response<PurchaseVerificationResponse>

    @POST("/submit-feedback")
    suspend fun submitFeedback(
        @Header("Authorization") authToken: String,
        @Body feedbackRequest: FeedbackRequest
    ): Response<FeedbackResponse>
}
