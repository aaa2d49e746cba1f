/*
 * Tests QAWithCitationsRepository against the local server from startQAServer. setUp builds the
 * repository from an AuthRepo on the configured service URL, the Room DAO and the IO dispatcher,
 * and cuts the result polling interval to 20 ms. tearDown stops the server. ask collects a
 * question's flow to its last state, and error unwraps that state's message. The tests cover
 * answers with citations, stored questions, feedback, and failures: token refresh, the polling
 * limit, 429, 402 and no network.
 */
package com.sylerel.medical.app.ui.features.qa_service.data

import android.content.Context
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.network.AuthRepo
import com.sylerel.medical.app.ui.features.qa_service.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.qa_service.network.QARequest
import com.sylerel.medical.app.ui.features.qa_service.network.ReportReason
import com.sylerel.medical.app.ui.features.qa_service.startQAServer
import com.sylerel.medical.app.utils.LangHelper
import com.sylerel.medical.localserver.LocalServer
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QAWithCitationsRepositoryTest {
    private lateinit var server: LocalServer
    private lateinit var repo: QAWithCitationsRepository

    @Before
    fun setUp() {
        // Must run before the repository is built: startQAServer empties the database and points
        // the service URL read below at the local server.
        server = startQAServer()
        val app = MyApplication.get()
        repo = QAWithCitationsRepository(
            AuthRepo(app.remoteConfig.features_qa_with_citations_service_params.serviceUrl, Dispatchers.IO),
            DatabaseBuilder.getInstance(app).qAWithCitationDao(),
            Dispatchers.IO
        )
        // Keeps each wait between result requests short in tests.
        repo.intervalForGetResultMs = 20
    }

    @After
    fun tearDown() = server.stop()

    /**
     * last() waits until the flow completes and returns its final state.
     */
    private fun ask(question: String) = runBlocking { repo.qaService(QARequest(question, 1), null).last() }

    /**
     * The cast throws when the final state is not an Error, which fails the test.
     */
    private fun error(question: String) = (ask(question) as QAWithCitationsState.Error).message

    @Test
    fun asksAndGetsTheAnswerWithCitationsOfTheSampleArticles() = runBlocking {
        // The states arrive in the order Initial, Processing, ResultsLoaded.
        val states = repo.qaService(QARequest("What is the link between asthma and diabetes?", 1), null).toList()
        assertEquals(QAWithCitationsState.Initial, states[0])
        assertTrue(states.toString(), states[1] is QAWithCitationsState.Processing)
        val result = states[2] as QAWithCitationsState.ResultsLoaded
        // Citation names join the article title with its id.
        assertEquals(listOf("Asthma (ID:102)", "Diabetes (ID:103)"), result.citations.map { it.name })
        assertTrue(result.answer.startsWith("Asthma: Asthma is a long-term inflammation"))
        assertTrue(result.citations[0].definition!!.contains("inhaler"))

        val example = repo.qaExamples(QARequest("What are the signs of anemia?", 1)).last()
        assertEquals(listOf("Anemia (ID:101)"), (example as QAWithCitationsState.ResultsLoaded).citations.map { it.name })
    }

    @Test
    fun storesQuestionsListsThemNewestFirstAndDeletesWithCitations() = runBlocking {
        // Dates 1000 and 2000 make q2 the newer question, so it is listed first. insertQA returns
        // the stored row with its generated id, which getQA uses below.
        val first = repo.insertQA(QAWithCitation(Question(date = Date(1000), question = "q1", langId = LangHelper.getLangId(), taskId = "t1", answer = "a1"),
            listOf(Citation(questionId = 0, entityId = 101, text = "x"))))
        repo.insertQA(QAWithCitation(Question(date = Date(2000), question = "q2", langId = LangHelper.getLangId(), taskId = null, answer = null), emptyList()))
        assertEquals(listOf("q2", "q1"), repo.getAllWithCitations().map { it.question.question })
        val data = repo.getQA(first.question.id)
        // Here the citation name is just the title of entity 101, with no id.
        assertEquals(listOf("Anemia"), data.citations.map { it.name })

        // Deletes the question with its citations; only q2 remains.
        repo.deleteQAWithCitation(first)
        assertEquals(listOf("q2"), repo.getAllWithCitations().map { it.question.question })
    }

    @Test
    fun feedbackIsSentAndStoredWithItsReasonValue() = runBlocking {
        // Element 1 is the Processing state, whose task id links the stored question to the
        // feedback.
        val processing = repo.qaService(QARequest("Is hypertension dangerous?", 1), null).toList()[1] as QAWithCitationsState.Processing
        val qa = repo.insertQA(QAWithCitation(Question(date = Date(), question = "Is hypertension dangerous?", langId = 1,
            taskId = processing.taskId, answer = null), emptyList()))
        val states = repo.submitFeedback(qa.question.id, FeedbackRequest(processing.taskId, false, ReportReason.INCORRECT, "wrong")).toList()
        assertEquals(SubmitFeedbackState.Result("Thank you for your feedback"), states.last())
        // ReportReason.INCORRECT is stored as "3", and the same value is sent to the server as
        // report_reason.
        assertEquals(Feedback(qa.question.id, false, "3", "wrong"), repo.getFeedback(qa.question.id).first())
        assertEquals("3", server.qa.feedbacks.last().getString("report_reason"))

        // Feedback for a task id the server does not know ends in an Error state.
        val unknown = repo.submitFeedback(qa.question.id, FeedbackRequest("no-such-task", true)).last()
        assertTrue(unknown is SubmitFeedbackState.Error)
    }

    @Test
    fun errorPaths() {
        // expired access token: refreshed; revoked refresh token (403): signed in again
        assertTrue(ask("anemia and blood loss") is QAWithCitationsState.ResultsLoaded)
        server.qa.expireTokens()
        assertTrue(ask("anemia and blood loss") is QAWithCitationsState.ResultsLoaded)
        server.qa.expireTokens(refresh = true)
        assertTrue(ask("anemia and blood loss") is QAWithCitationsState.ResultsLoaded)

        // no article answers the question: FAILURE with the server's info
        assertTrue(error("How do I mend a broken leg?").startsWith("No article of the reference answers"))

        // still pending after maxCountGetResult result requests
        server.qa.pendingPolls = 5
        // The server stays pending for 5 polls, but the repository gives up after 2 result
        // requests, so the question ends in an error. Afterwards pendingPolls is set back to 1 so
        // later questions finish.
        repo.maxCountGetResult = 2
        assertTrue(error("asthma at night").contains("r4"))
        server.qa.pendingPolls = 1

        // 429: too many questions in a minute
        server.qa.questionsPerMinute = 5
        // Five questions have already been asked in this test, so with a limit of 5 per minute
        // this one is refused with the limiter message.
        assertEquals(repo.getString(R.string.paid_plan_limiter_description), error("asthma at night"))

        // 402 without a stored purchase, and with one that the store does not know
        server.qa.questionsPerMinute = 100
        // The limit is raised again so the 402 path is reached, and freeQuestions 0 leaves no free
        // question.
        server.qa.freeQuestions = 0
        val paid = repo.getString(R.string.qa_failed_with_code_we_truly_apologize, "402")
        assertEquals(paid, error("asthma at night"))
        // A stored purchase that the server does not know gives the same 402 message as having no
        // purchase.
        MyApplication.get().getSharedPreferences("in_app_settings", Context.MODE_PRIVATE).edit()
            .putString("productId", "premium").putString("productToken", "token").commit()
        assertEquals(paid, error("asthma at night"))

        // no network
        server.stop()
        // With the server stopped, the request fails and the error message must not be empty.
        assertTrue(error("asthma at night").isNotEmpty())
    }
}
