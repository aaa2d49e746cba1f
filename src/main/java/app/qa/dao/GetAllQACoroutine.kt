package app.qa.dao

import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository
import com.sylerel.medical.app.utils.LangHelper

// Retrieves all stored QA items with citations for the current language, sorted by date
suspend fun getAllQACoroutine(
    repository: QAWithCitationsRepository,
) =
    repository.qaWithCitationsDao.getAllQAWithCitationSortedByDate(LangHelper.getLangId())
