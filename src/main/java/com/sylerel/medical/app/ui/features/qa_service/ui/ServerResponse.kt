/*
 * Outcome of a server request: Success carries the task id, answer text and cited titles, and
 * Error carries a message.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.data.models.Title

sealed class ServerResponse {
    data class Success(val taskId: String, val answer: String, val citations: List<Title>) : ServerResponse()
    data class Error(val message: String) : ServerResponse()
}
