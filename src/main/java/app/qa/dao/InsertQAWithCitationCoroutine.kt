package app.qa.dao

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository

// Persists a Q&A with citation locally and returns it with the new id set on the question and its citations
suspend fun insertQAWithCitationCoroutine(
    repository: QAWithCitationsRepository,
    citation: QAWithCitation,
): QAWithCitation {
    val id = repository.qaWithCitationsDao.insertQAWithCitation(citation)
    // The DAO returns a Long row id, narrowed to Int here; ids beyond Int range would wrap.
    val question = citation.question.copy(id = id.toInt())
    // Citations get the new id as questionId so the returned object matches the stored relation.
    val citations = citation.citations.map {
        it.copy(questionId = id.toInt())
    }
    return citation.copy(question = question, citations = citations)
}
