/*
 * Feedback body for submitFeedback: a task id, a thumbs-up flag, and an optional report reason
 * with optional free-text details.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Both optional fields default to null, so a plain rating needs only the first two arguments.
 */
@Keep
data class FeedbackRequest(
    @SerializedName("task_id") val taskId: String,
    @SerializedName("thumbs_up") val thumbsUp: Boolean,
    @SerializedName("report_reason") @JsonAdapter(ReportReasonAdapter::class) val reportReason: ReportReason? = null,
    @SerializedName("other_reason_details") val otherReasonDetails: String? = null
)
