package app.qa.dao

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository
import com.sylerel.medical.app.ui.features.qa_service.domain.mapQAWithCitationToQAData

// Returns the locally saved Q&A data mapped from a QAWithCitation
suspend fun getQADataCoroutine(
    repository: QAWithCitationsRepository,
    idQA: Int,
) = mapQAWithCitationToQAData(repository.qaWithCitationsDao.getQAWithCitation(idQA)!!)
