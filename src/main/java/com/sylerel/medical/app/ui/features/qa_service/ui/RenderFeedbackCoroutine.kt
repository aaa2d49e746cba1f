/*
 * Thin adapter that forwards one feedback state to the fragment's renderFeedback method.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState

internal fun renderFeedbackCoroutine(fragment: QAFragmentAddQuestion, state: FeedbackState) {
    fragment.renderFeedback(state)
}
