/*
 * Steps of the question screen: input ready, submitted, then waiting for the server, ending in a
 * Result with the answer and citations or in an Error.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.data.models.Title

sealed class State {
    data object InputReady : State()
    data object Submitted : State()
    data object WaitingForServerResponse : State()
    data class Result(val answer: String, val citations: List<Title>) : State()
    data class Error(val message: String, val rewardError: Boolean) : State()
}
