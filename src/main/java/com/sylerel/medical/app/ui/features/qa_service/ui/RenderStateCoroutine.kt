package com.sylerel.medical.app.ui.features.qa_service.ui

/**
 * Only forwards to the fragment; this suspends nothing itself.
 */
internal suspend fun renderStateCoroutine(fragment: QAFragmentAddQuestion, state: State) {
    fragment.renderState(state)
}
