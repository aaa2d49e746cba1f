package app.qa.dao

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository

// Coroutine that removes a QA with its citation from the repository storage
suspend fun deleteQAWithCitationCoroutine(
    repository: QAWithCitationsRepository,
    citation: QAWithCitation,
) {
    // Suspends until the DAO finishes the delete; any storage failure propagates to the caller.
    repository.qaWithCitationsDao.deleteQAWithCitation(citation)
}
