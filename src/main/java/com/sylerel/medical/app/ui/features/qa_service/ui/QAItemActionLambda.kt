package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation

/** Item callback of the list: action 0 opens the detail, any other asks to delete. */
class QAItemActionLambda(
    private val fragment: QAListFragment,
    private val action: Int
) : (QAWithCitation) -> Unit {

    override fun invoke(qa: QAWithCitation) {
        when (action) {
            // Only 0 opens the detail; every other value, including negatives, goes to the delete
            // dialog.
            0 -> fragment.navigateToQADetail(qa)
            else -> fragment.showDeleteConfirmationDialog(qa)
        }
    }
}
