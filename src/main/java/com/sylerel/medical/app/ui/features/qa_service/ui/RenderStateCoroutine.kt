/*
 * Suspending adapter that forwards one view-model state to the fragment's renderState method.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.State

internal suspend fun renderStateCoroutine(fragment: QAFragmentAddQuestion, state: State) {
    fragment.renderState(state)
}
