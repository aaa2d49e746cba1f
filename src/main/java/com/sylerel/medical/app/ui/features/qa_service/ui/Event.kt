/*
 * Sealed set of screen events: submitting the example or the user's question, a server reply,
 * rewarded-ad success or failure, and retry.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

sealed class Event {
    data object OnSubmitQuestionExample : Event()
    // Подача вопроса со стороны пользователя
    data object OnSubmitQuestion : Event()
    data class OnServerResponse(val response: ServerResponse) : Event()
    data object OnRewardedAdCompleted : Event()
    data class OnRewardedAdFailed(val message: String) : Event()
    data object OnRetry : Event()
}
