/*
 * Drives the question-and-answer screens under Robolectric against a local server from
 * startQAServer, covering asking, the saved list, the detail screen, deleting, feedback and the
 * rewarded-ad path. Most tests start the server, reset the cached application, then build
 * QAActivity through an ActivityController kept in a field, so tearDown can take the activity
 * down, stop the server and reset the ads. Progress comes from step(): it advances the paused
 * main-looper clock by 50 ms, draws the window into an off-screen bitmap and sleeps briefly so
 * background threads can run. idle() and idleUntil() repeat step(), and database checks read the
 * Room DAO on Dispatchers.IO.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.appodeal.ads.Appodeal
import com.google.android.gms.ads.MobileAds
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.resetAds
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.common.ConfirmationDialog
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.features.qa_service.data.Citation
import com.sylerel.medical.app.ui.features.qa_service.data.DatabaseBuilder
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation
import com.sylerel.medical.app.ui.features.qa_service.data.Question
import com.sylerel.medical.app.ui.features.qa_service.startQAServer
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.State
import com.sylerel.medical.app.utils.LangHelper
import com.sylerel.medical.localserver.LocalServer
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QAActivityTest {
    /**
     * Null until a test starts one; tearDown stops whichever server the test started.
     */
    private var server: LocalServer? = null
    /**
     * The activity that step() draws. Tests set it as soon as they have an activity; until then
     * steps only run the looper.
     */
    private var shown: QAActivity? = null
    /**
     * Off-screen 360×640 target for drawing the decor view. Its pixels are never read here;
     * drawing is only there to run layout and let MotionLayout move between states.
     */
    private val frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)

    /**
     * Kept so tearDown and the process-death test can drive the lifecycle of the activity they
     * built.
     */
    private var controller: ActivityController<QAActivity>? = null

    /**
     * Frames come only as the clock goes on: unpaused, each frame moves the clock itself, so a view
     * that asks for a frame on every frame keeps idleFor from ever returning.
     */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun tearDown() {
        // runCatching keeps a failure while pausing, stopping or destroying from skipping the
        // server stop and the ads reset that follow.
        runCatching { controller?.pause()?.stop()?.destroy() }
        server?.stop()
        resetAds()
    }

    /**
     * Order matters here. The server starts first, then the application cache is reset so the
     * intent is built from this test's application. The activity is then set up fully, and 500 ms
     * of steps (10 of them) let the first screen settle. adsDisabled is only handed to the server.
     */
    private fun start(addNewQuestion: Boolean, adsDisabled: Boolean = true): QAActivity {
        server = startQAServer(adsDisabled)
        MyApplication.resetAppAndContext() // the cached context is the previous test's application
        val intent = QAActivity.newIntent(MyApplication.get(), addNewQuestion)
        controller = Robolectric.buildActivity(QAActivity::class.java, intent).setup()
        return controller!!.get().also { shown = it; idle(500) }
    }

    /**
     * Runs the main looper (its clock too) and draws the screen (MotionLayout moves between its
     * states as it draws) while the background work goes on, until [done] holds.
     */
    private fun idleUntil(done: () -> Boolean) {
        // At most 600 steps: 30 s of looper clock and at least 12 s of real sleep. The condition
        // is checked before each step, so a condition that already holds costs no step.
        repeat(600) {
            if (done()) return
            step()
        }
        // One last check after the final step; if it is still false, the test fails with "timed
        // out".
        assertTrue("timed out", done())
    }

    /**
     * Runs whole 50 ms steps only: idle(500) runs 10 steps, idle(1000) runs 20, and anything under
     * 50 ms runs none.
     */
    private fun idle(ms: Long) = repeat((ms / 50).toInt()) { step() }

    private fun step() {
        // Runs main-thread tasks that fall due within the next 50 ms of the fake clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Drawing the window makes the current screen lay itself out; this is skipped while shown
        // is null.
        shown?.window?.decorView?.draw(Canvas(frame))
        // A real sleep gives the server and coroutine threads time between clock steps.
        Thread.sleep(20)
    }

    private fun current(activity: QAActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The fragment the navigation host shows now. The !! throws if the host has no primary
        // navigation fragment yet.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun addScreen(activity: QAActivity): QAFragmentAddQuestion {
        // Reading viewModel.repository is wrapped in runCatching, so a throw there counts as not
        // ready yet instead of failing the wait.
        idleUntil { current(activity) is QAFragmentAddQuestion && runCatching { (current(activity) as QAFragmentAddQuestion).viewModel.repository }.isSuccess }
        // Sets the repository's intervalForGetResultMs to 20 ms once the screen is ready, before
        // any question is asked.
        return (current(activity) as QAFragmentAddQuestion).also { it.viewModel.repository.intervalForGetResultMs = 20 }
    }

    private fun rows(list: RecyclerView): List<View> {
        // Measures and lays out the list at exactly 720×1280 so RecyclerView binds its rows
        // without a real frame. Only rows that fit in that height are returned, and each call lays
        // the list out afresh.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Throws if the row has no view with that id.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Sets the input text and taps send directly. Validation and state changes follow from the
     * click; callers then wait with answer() or idle().
     */
    private fun ask(fragment: QAFragmentAddQuestion, question: String) {
        fragment.binding.questionInput.setText(question)
        fragment.binding.sendButton.performClick()
    }

    private fun answer(fragment: QAFragmentAddQuestion): String {
        // Error also ends the wait, so callers check the text themselves. The 500 ms that follow
        // (10 steps) let the result view show the answer.
        idleUntil { fragment.viewModel.state.value.let { it is State.Result || it is State.Error } }
        idle(500)
        return fragment.binding.result.text.toString()
    }

    /** The stored questions of the current language, newest first. */
    private fun stored(): List<QAWithCitation> = runBlocking {
        // Runs the Room query on Dispatchers.IO, off the main thread. first() takes the flow's
        // current list as one snapshot rather than following later updates.
        withContext(Dispatchers.IO) { DatabaseBuilder.getInstance(MyApplication.get()).qAWithCitationDao().getAllQAWithCitationSortedByDate(LangHelper.getLangId()).first() }
    }

    private fun count(table: String): Long = runBlocking {
        withContext(Dispatchers.IO) {
            // Counts every row of the table with raw SQL, whatever the language. The table name
            // goes straight into the query text; the tests pass the literal names "citations" and
            // "questions".
            DatabaseBuilder.getInstance(MyApplication.get()).openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getLong(0) }
        }
    }

    @Test
    fun asksAQuestionShowsTheAnswerWithCitationsOpensOneAndShares() {
        // The full path: ask, read the answer, check the two citations and the single stored row,
        // open a citation, then share.
        val activity = start(addNewQuestion = true)
        val fragment = addScreen(activity)
        ask(fragment, "What is the link between asthma and diabetes?")

        assertTrue(answer(fragment).startsWith("Asthma: Asthma is a long-term inflammation"))
        val citations = rows(fragment.binding.searchResultsList)
        // Citation rows are titled with the name and the entity ID, in the same order as the
        // stored entityIds 102 then 103 checked below.
        assertEquals(listOf("Asthma (ID:102)", "Diabetes (ID:103)"), citations.map { text(it, R.id.title_name) })
        assertEquals(View.VISIBLE, fragment.binding.citationsDescription.visibility)
        val saved = stored().single()
        assertEquals("What is the link between asthma and diabetes?", saved.question.question)
        assertEquals(listOf(102, 103), saved.citations.map { it.entityId })

        // 1000 ms of steps (20) pass before the row tap. The tap's effect is awaited through the
        // next started activity.
        idle(1000)
        citations[0].performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        // item_id is the stored citation's own id from qAData, not its entityId.
        assertEquals(fragment.viewModel.qAData!!.citations[0].id, opened.getIntExtra("item_id", -1))

        // The share intent comes wrapped in a chooser; its EXTRA_INTENT must carry both the
        // question and part of the answer.
        fragment.binding.shareButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains("What is the link between asthma and diabetes?") && shared.contains("Asthma is a long-term"))
    }

    @Test
    fun tappingAnExampleAsksItWithoutTheRewardedStep() {
        // Ads are left on here, yet the example's answer arrives without any rewarded step in
        // between.
        val activity = start(addNewQuestion = true, adsDisabled = false)
        val fragment = addScreen(activity)
        val examples = fragment.binding.examplesQuestionList
        // Five example rows are expected on the add screen.
        assertEquals(5, examples.childCount)

        // Tapping the first example both fills in and submits the question, so no send tap is
        // needed.
        examples.getChildAt(0).performClick()
        assertTrue(answer(fragment).startsWith("Anemia:"))
        assertEquals("What are the signs of anemia?", fragment.binding.submittedQuestion.text.toString())
        assertEquals(listOf("Anemia (ID:101)"), rows(fragment.binding.searchResultsList).map { text(it, R.id.title_name) })
    }

    @Test
    fun listsSavedQuestionsOfTheLanguageNewestFirstOpensOneAndDeletesAfterConfirmation() {
        // Seeds the database before the activity exists, so the list reads these rows at start.
        // Two rows are in the current language, dated 1000 and 2000; one is in language lang + 1
        // and must never show.
        server = startQAServer()
        MyApplication.resetAppAndContext()
        val dao = DatabaseBuilder.getInstance(MyApplication.get()).qAWithCitationDao()
        val lang = LangHelper.getLangId()
        runBlocking {
            withContext(Dispatchers.IO) {
                // The returned row id links the one citation to the older question.
                val id = dao.insertOrUpdateQuestion(Question(date = Date(1000), question = "Older about anemia", langId = lang, taskId = "t1", answer = "Anemia answer")).toInt()
                dao.insertCitations(listOf(Citation(questionId = id, entityId = 101, text = "cited anemia text")))
                dao.insertOrUpdateQuestion(Question(date = Date(2000), question = "Newer about asthma", langId = lang, taskId = "t2", answer = "Asthma answer"))
                dao.insertOrUpdateQuestion(Question(date = Date(3000), question = "Another language", langId = lang + 1, taskId = "t3", answer = "x"))
            }
        }
        // Built without the addNewQuestion flag, so the activity opens on the saved-question list.
        controller = Robolectric.buildActivity(QAActivity::class.java, QAActivity.newIntent(MyApplication.get())).setup()
        val activity = controller!!.get().also { shown = it }
        // Waits until the adapter has rows, not just until the list fragment is shown, since the
        // fragment can appear before its rows do.
        idleUntil { current(activity) is QAListFragment && (activity.findViewById<RecyclerView>(R.id.recyclerViewQA)?.adapter?.itemCount ?: 0) > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewQA)
        // Newest first: the row dated 2000 comes before the one dated 1000, and the other-language
        // row is absent.
        assertEquals(listOf("Newer about asthma", "Older about anemia"), rows(list).map { text(it, R.id.task_question_text) })

        // Row 1 is the older question, the one that has a citation.
        rows(list)[1].performClick()
        idleUntil { current(activity) is QADetailFragment && activity.findViewById<View>(R.id.result_scroll_container).visibility == View.VISIBLE }
        assertEquals("Older about anemia", activity.findViewById<TextView>(R.id.question).text.toString())
        assertEquals("Anemia answer", activity.findViewById<TextView>(R.id.result).text.toString())
        val cited = rows(activity.findViewById(R.id.searchResultsList))
        // The detail screen lists the stored citation text itself.
        assertEquals(listOf("cited anemia text"), cited.map { text(it, R.id.title_definition) })

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { current(activity) is QAListFragment && activity.findViewById<RecyclerView>(R.id.recyclerViewQA) != null }
        // The list is looked up again after going back, instead of reusing the earlier reference.
        val rowsAgain = rows(activity.findViewById(R.id.recyclerViewQA))
        // Deletes the older question, again at index 1.
        rowsAgain[1].findViewById<View>(R.id.btn_delete_qa).performClick()
        idleUntil { current(activity).childFragmentManager.findFragmentByTag("confirmationDialog") != null }
        val dialog = (current(activity).childFragmentManager.findFragmentByTag("confirmationDialog") as ConfirmationDialog).dialog!!
        // Ticking the checkbox before confirming is what makes the next delete skip the dialog.
        dialog.findViewById<CheckBox>(R.id.popupConfirmationCheckBox).isChecked = true
        dialog.findViewById<View>(R.id.popupConfirmationYes).performClick()
        idleUntil { stored().size == 1 }
        assertEquals(listOf("Newer about asthma"), stored().map { it.question.question })
        // Deleting the question also removed its citation, leaving the citation table empty.
        assertEquals(0L, count("citations"))
        idleUntil { rows(activity.findViewById(R.id.recyclerViewQA)).size == 1 }

        // "don't ask again" was ticked: the next delete asks nothing
        rows(activity.findViewById(R.id.recyclerViewQA))[0].findViewById<View>(R.id.btn_delete_qa).performClick()
        idleUntil { stored().isEmpty() }
        // The other-language question is still stored: stored() sees none of it, but the raw count
        // is 1.
        assertEquals(1L, count("questions"))
        idleUntil { activity.findViewById<View>(R.id.layout_error).visibility == View.VISIBLE }
        // With no question of this language left, the list shows the error layout with
        // no_qa_found.
        assertEquals(activity.getString(R.string.no_qa_found), activity.findViewById<TextView>(R.id.textView_error).text.toString())
    }

    @Test
    fun aQuestionNoLongerStoredShowsTheErrorOnItsDetail() {
        val activity = start(addNewQuestion = false)
        idleUntil { current(activity) is QAListFragment }
        // Navigates straight to the detail for id 999, which no stored row has, using the
        // generated directions instead of a row tap.
        current(activity).findNavController().navigate(QAListFragmentDirections.actionQaListFragmentToQaDetailFragment(999))
        idleUntil { current(activity) is QADetailFragment && activity.findViewById<View>(R.id.layout_error).visibility == View.VISIBLE }
    }

    @Test
    fun aDeleteConfirmationRestoredAfterTheProcessDiedIsClosedAndDeletesNothing() {
        // One stored question, then a delete tap that leaves the confirmation dialog open.
        server = startQAServer()
        MyApplication.resetAppAndContext()
        runBlocking {
            withContext(Dispatchers.IO) {
                DatabaseBuilder.getInstance(MyApplication.get()).qAWithCitationDao()
                    .insertOrUpdateQuestion(Question(date = Date(1000), question = "About anemia", langId = LangHelper.getLangId(), taskId = "t1", answer = "Anemia answer"))
            }
        }
        controller = Robolectric.buildActivity(QAActivity::class.java, QAActivity.newIntent(MyApplication.get())).setup()
        val activity = controller!!.get().also { shown = it }
        idleUntil { current(activity) is QAListFragment && (activity.findViewById<RecyclerView>(R.id.recyclerViewQA)?.adapter?.itemCount ?: 0) > 0 }
        rows(activity.findViewById(R.id.recyclerViewQA))[0].findViewById<View>(R.id.btn_delete_qa).performClick()
        idleUntil { current(activity).childFragmentManager.findFragmentByTag("confirmationDialog") != null }

        val state = Bundle()
        // Saving state and then destroying stands in for the process dying with the dialog on
        // screen; the new controller is set up from that bundle.
        controller!!.saveInstanceState(state).pause().stop().destroy()
        controller = Robolectric.buildActivity(QAActivity::class.java, QAActivity.newIntent(MyApplication.get())).setup(state)
        val restored = controller!!.get().also { shown = it }
        // The restored screen must end on the list with no dialog under that tag, and the question
        // must still be stored.
        idleUntil { current(restored) is QAListFragment && current(restored).childFragmentManager.findFragmentByTag("confirmationDialog") == null }
        assertEquals(listOf("About anemia"), stored().map { it.question.question })
    }

    @Test
    fun thumbsDownWithAReasonIsSentStoredAndHidesTheThumbs() {
        val activity = start(addNewQuestion = true)
        val fragment = addScreen(activity)
        ask(fragment, "Is hypertension dangerous?")
        answer(fragment)
        // The thumb buttons appear only after the answer, so the test waits for them before
        // tapping.
        idleUntil { fragment.binding.thumbDown.visibility == View.VISIBLE }

        fragment.binding.thumbDown.performClick()
        // 200 ms (4 steps) lets the feedback dialog fragment be added.
        idle(200)
        // The dialog is found by tag in the add screen's parent fragment manager.
        val dialog = fragment.parentFragmentManager.findFragmentByTag("FeedbackDialog") as QAFeedbackDialogFragment
        val view = dialog.requireView()
        view.findViewById<View>(R.id.reason_incorrect).performClick()
        view.findViewById<View>(R.id.ok_button).performClick()

        // Both thumbs disappear once a reason is confirmed.
        idleUntil { fragment.binding.thumbUp.visibility == View.GONE && fragment.binding.thumbDown.visibility == View.GONE }
        idleUntil { server!!.qa.feedbacks.isNotEmpty() }
        val sent = server!!.qa.feedbacks.single()
        assertEquals(fragment.viewModel.qAData!!.question.taskId, sent.getString("task_id"))
        assertFalse(sent.getBoolean("thumbs_up"))
        // Choosing reason_incorrect yields report_reason "3", both in what the server received and
        // in the stored feedback.
        assertEquals("3", sent.getString("report_reason"))
        // stored once the server has taken it
        val feedback = {
            runBlocking {
                withContext(Dispatchers.IO) {
                    // Feedback is looked up by the question's id and read fresh on each check.
                    DatabaseBuilder.getInstance(MyApplication.get()).qAWithCitationDao().getFeedbackById(fragment.viewModel.qAData!!.question.id).first()
                }
            }
        }
        idleUntil { feedback() != null }
        assertEquals("3", feedback()!!.reportReason)
    }

    @Test
    fun anEmptyOrTooShortQuestionIsRefusedWithoutSending() {
        val activity = start(addNewQuestion = true)
        val fragment = addScreen(activity)
        // An empty question shows validation_question_empty. The two-word question that follows
        // shows the at-least-3-words message.
        ask(fragment, "")
        idle(300)
        assertEquals(activity.getString(R.string.validation_question_empty), ShadowToast.getTextOfLatestToast())
        ask(fragment, "asthma treatment")
        idle(300)
        assertEquals(activity.getString(R.string.validation_question_at_least_n_words, 3), ShadowToast.getTextOfLatestToast())
        // Neither attempt leaves the InputReady state or stores anything.
        assertEquals(State.InputReady, fragment.viewModel.state.value)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun aQuestionNoArticleAnswersShowsTheServiceMessage() {
        val activity = start(addNewQuestion = true)
        val fragment = addScreen(activity)
        // This question matches no article, so the service's message shows and no retry button
        // does.
        ask(fragment, "How do I mend a broken leg?")
        answer(fragment)
        assertTrue(fragment.binding.errorsMessage.text.startsWith("No article of the reference answers"))
        assertEquals(View.VISIBLE, fragment.binding.errorsMessage.visibility)
        assertEquals(View.GONE, fragment.binding.retryButton.visibility)
    }

    @Test
    fun withAdsOnAndNoVideoReadyTheErrorOffersRetryWhichAsks() {
        // Ads are reset first, then both ad fakes are set to fail their loads; tearDown resets
        // them again afterwards.
        resetAds()
        MobileAds.failLoads = true // no network has a rewarded video
        Appodeal.failLoads = true
        val activity = start(addNewQuestion = true, adsDisabled = false)
        val fragment = addScreen(activity)
        ask(fragment, "How is asthma treated today?")
        // Submitted is the state before the rewarded step. The next 1000 ms let the rewardedOk
        // button show.
        idleUntil { fragment.viewModel.state.value == State.Submitted }
        idle(1000)
        assertEquals(View.VISIBLE, fragment.binding.rewardedOk.visibility)

        fragment.binding.rewardedOk.performClick()
        idleUntil { fragment.viewModel.state.value is State.Error }
        // The true flag in Error goes with the retry button being visible, as checked below.
        assertEquals(State.Error(activity.getString(R.string.qa_ads_not_ready), true), fragment.viewModel.state.value)
        idle(1000)
        assertEquals(activity.getString(R.string.qa_ads_not_ready), fragment.binding.errorsMessage.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.retryButton.visibility)

        // Retry asks again and reaches an answer even though ad loads still fail.
        fragment.binding.retryButton.performClick()
        assertTrue(answer(fragment).startsWith("Asthma:"))
    }
}
