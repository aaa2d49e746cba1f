/*
 * Gson model of a task result: state, answer with citations, optional info.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep

@Keep
data class TaskResultResponse(
    val state: String,
    val result: AnswerWithCitation,
    val info: String?
)
