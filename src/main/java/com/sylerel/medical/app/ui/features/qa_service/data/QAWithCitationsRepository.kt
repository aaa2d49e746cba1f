/*
 * Combines the Q&A service and its local store. Network calls are flows built from
 * CitationFetchFlow, AskWithCitationsFlow and SubmitFeedbackFlow, each moved to ioDispatcher with
 * flowOn. Inserts and deletes switch to ioDispatcher with withContext. The polling settings are
 * read once from remote config when the repository is constructed. The helpers from app.qa.dao
 * receive the repository itself as their argument.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import androidx.annotation.StringRes
import app.qa.dao.ApiServiceProvider
import app.qa.dao.CitationTitleMapper
import app.qa.dao.deleteQAWithCitationCoroutine
import app.qa.dao.getAllQACoroutine
import app.qa.dao.getQADataCoroutine
import app.qa.dao.insertQAWithCitationCoroutine
import app.qa.dao.pollResultCoroutine
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.ui.features.qa_service.domain.QAData
import com.sylerel.medical.app.ui.features.qa_service.network.AnswerWithCitation
import com.sylerel.medical.app.ui.features.qa_service.network.ApiQAService
import com.sylerel.medical.app.ui.features.qa_service.network.Citation as CitationResponse
import com.sylerel.medical.app.ui.features.qa_service.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.qa_service.network.QARequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * The Q&A with citations service (API and auth share authRepo's base URL) and the questions, answers
 * and feedback stored on the device.
 */
class QAWithCitationsRepository(
    val authRepo: AuthRepo,
    val qaWithCitationsDao: QAWithCitationsDao,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * A getter, so each read fetches the current remote-config params. The two polling fields read
     * it only once, at construction.
     */
    private val params get() = MyApplication.get().remoteConfig.features_qa_with_citations_service_params

    val baseUrl: String get() = authRepo.baseUrl

    /**
     * Built on first use, so the provider always receives a fully constructed repository.
     */
    val apiService: ApiQAService by lazy { ApiServiceProvider(this)() }

    /** The wait before each result request and how many result requests are made. */
    var intervalForGetResultMs: Long = params.intervalForGetResultMs
    /**
     * For example, 2000 ms and a count of 30 give up to 60 s of waiting in total across the result
     * requests.
     */
    var maxCountGetResult: Int = params.maxCountGetResult

    fun getString(@StringRes resId: Int, vararg args: Any): String =
        MyApplication.getRemoteString(resId, *args)

    suspend fun getResult(taskId: String, token: String): AnswerWithCitation =
        pollResultCoroutine(this, token, taskId)

    suspend fun mapResultToItems(citations: List<CitationResponse>): List<Title> =
        CitationTitleMapper(citations)()

    /**
     * flowOn runs the upstream work, including the network calls, on ioDispatcher, while the
     * collector keeps its own context.
     */
    fun qaService(request: QARequest, taskId: String?): Flow<QAWithCitationsState> =
        flow { CitationFetchFlow(this@QAWithCitationsRepository, taskId, request).collect(this) }.flowOn(ioDispatcher)

    fun qaExamples(request: QARequest): Flow<QAWithCitationsState> =
        flow { AskWithCitationsFlow(this@QAWithCitationsRepository, request).collect(this) }.flowOn(ioDispatcher)

    /**
     * catch sees only upstream exceptions and turns them into states via FeedbackErrorHandler.
     * Because it sits before flowOn, it also runs on ioDispatcher.
     */
    fun submitFeedback(questionId: Int, request: FeedbackRequest): Flow<SubmitFeedbackState> =
        flow { SubmitFeedbackFlow(this@QAWithCitationsRepository, request, questionId)(this) }
            .catch { FeedbackErrorHandler()(this, it) }
            .flowOn(ioDispatcher)

    /**
     * Returns the DAO's flow as is, with no dispatcher change here.
     */
    fun getFeedback(questionId: Int): Flow<Feedback> = qaWithCitationsDao.getFeedbackById(questionId)

    suspend fun insertQA(qa: QAWithCitation): QAWithCitation =
        withContext(ioDispatcher) { insertQAWithCitationCoroutine(this@QAWithCitationsRepository, qa) }

    suspend fun deleteQAWithCitation(qa: QAWithCitation) =
        withContext(ioDispatcher) { deleteQAWithCitationCoroutine(this@QAWithCitationsRepository, qa) }

    suspend fun getAllQAWithCitationSortedByDate(): Flow<List<QAWithCitation>> = getAllQACoroutine(this)

    /**
     * Takes only the first emission of the stored-questions flow, a one-off snapshot that then
     * stops collecting.
     */
    suspend fun getAllWithCitations(): List<QAWithCitation> = getAllQAWithCitationSortedByDate().first()

    suspend fun getQA(id: Int): QAData = getQADataCoroutine(this, id)

    /**
     * Identical to getQA.
     */
    suspend fun getQAWithCitationsById(id: Int): QAData = getQA(id)

    suspend fun delete(question: Question) =
        withContext(ioDispatcher) { qaWithCitationsDao.deleteQuestion(question) }
}
