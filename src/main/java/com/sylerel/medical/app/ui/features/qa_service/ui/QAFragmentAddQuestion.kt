/*
 * Runs a question screen where the user types, speaks or picks an example question, submits it,
 * and then sees a waiting view, an error view or the answer with its citations. Click handlers in
 * onCreateView start submission, retry, sharing, speech input and the rewarded-ad action, while
 * onViewCreated starts a coroutine on the view lifecycle whose state flow feeds renderState. Each
 * show method calls awaitTransitionComplete on the same MotionLayout first, then sets a new
 * transition from the current state and runs it to its end. Feedback thumbs are driven by
 * renderFeedback and submitFeedback, which hand the vote to the view model. Sticky bus events for
 * ads and detail screens arrive while the fragment is registered between onResume and onStop.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.databinding.QaAddQuestionBinding
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventLaunchAds
import com.sylerel.medical.app.events.EventLaunchDetailByEntityId
import com.sylerel.medical.app.ui.common.awaitTransitionComplete
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState
import com.sylerel.medical.app.ui.features.qa_service.domain.dateToText
import com.sylerel.medical.app.utils.AppStoreUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.launchSpeechRecognition
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.Event
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel.State

class QAFragmentAddQuestion : Fragment() {

    /**
     * Holds the inflated layout; it is set in onCreateView and read through binding, which throws
     * if it is still null.
     */
    private var _binding: QaAddQuestionBinding? = null
    /**
     * Created with an empty list in onCreateView, attached to the results list in onViewCreated
     * and refilled by showResultUI.
     */
    private  lateinit var citationsAdapter: CitationsAdapter

    val viewModel: QAAddNewQuestionViewModel by viewModels()
    val binding: QaAddQuestionBinding get() = _binding!!

    // Puts the recognized speech into the question field
    private var speechRecognitionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // Joins every non-null recognizer candidate with a comma and a space, so ["heart
                // rate", "hard rate"] becomes "heart rate, hard rate"; a missing list gives an
                // empty string.
                val text = result.data
                    ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    ?.filterNotNull()
                    ?.joinToString(", ")
                    ?: ""
                // An empty result leaves whatever the user already typed in the field.
                if (text.isNotEmpty()) {
                    binding.questionInput.setText(Editable.Factory.getInstance().newEditable(text))
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment returns the root itself.
        _binding = QaAddQuestionBinding.inflate(inflater, container, false)
        binding.apply {
            questionInput.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Scrolls after 200 ms rather than at once, so the input's top is read after
                    // the focus change has been handled.
                    questionParams.postDelayed({
                        questionParams.smoothScrollTo(0, questionInput.top)
                    }, 200L)
                }
            }
            sendButton.setOnClickListener {
                hideKeyboard()
                // Submission starts only while the fragment is at least started and uses the
                // fragment's own lifecycle scope.
                lifecycleScope.launchWhenStarted {
                    SubmitQuestionTask(binding, this@QAFragmentAddQuestion).run()
                }
            }
            shareButton.setOnClickListener { shareQA() }
            // The adapter must exist before onViewCreated, which attaches it to the results list.
            citationsAdapter = CitationsAdapter(ArrayList())
            retryButton.setOnClickListener { viewModel.handleEvent(Event.OnRetry) }
            // With ads disabled the rewarded button gets no listener, so tapping it does nothing.
            if (!PreferencesHelper.isAdsDisabled(MyApplication.appContext)) {
                rewardedOk.setOnClickListener {
                    lifecycleScope.launch {
                        rewardedAdCoroutine(this@QAFragmentAddQuestion)
                    }
                }
            }
            microphoneButton.setOnClickListener { startSpeechInput() }
            // Clickable example questions are copied into the input and submitted
            for (i in 0 until examplesQuestionList.childCount) {
                // Every child of the examples list is cast to TextView, so a child of any other
                // type would throw here.
                val view = examplesQuestionList.getChildAt(i) as TextView
                if (view.isClickable) {
                    view.setOnClickListener {
                        // The child is read again by index at click time, not through the captured
                        // view.
                        val text = (examplesQuestionList.getChildAt(i) as TextView).text.toString()
                        questionInput.setText(Editable.Factory.getInstance().newEditable(text))
                        lifecycleScope.launchWhenStarted {
                            submitQuestionCoroutine(binding, this@QAFragmentAddQuestion)
                        }
                    }
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A vertical linear layout manager is set before the adapter so the list can lay out
        // citations.
        val searchResultsList = binding.searchResultsList
        searchResultsList.layoutManager = LinearLayoutManager(requireContext())
        searchResultsList.adapter = citationsAdapter
        // Scoped to the view lifecycle, so this collection ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnStartedCoroutine()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering may deliver sticky events at once to the two subscriber methods below.
        EventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(this)
    }

    /**
     * Runs on a background thread, so the ad task is handed to the lifecycle scope instead of
     * touching views here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun eventEventLaunchAds(event: EventLaunchAds) {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "eventEventLaunchAds")
        }
        // The sticky event is removed first, so it is not delivered again on the next
        // registration.
        EventBus.getInstance().removeStickyEvent(EventLaunchAds::class.java)
        lifecycleScope.launchWhenStarted {
            MainThreadAdsLaunchTask(this@QAFragmentAddQuestion, event).run()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun eventEventLaunchDetailByEntityId(event: EventLaunchDetailByEntityId) {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "eventEventLaunchDetailByEntityId")
        }
        // Clearing the sticky event keeps the detail screen from opening again each time the
        // fragment resumes.
        EventBus.getInstance().removeStickyEvent(EventLaunchDetailByEntityId::class.java)
        val intent = Intent(requireContext(), DetailActivity::class.java)
        // The detail screen receives the entity id under the key "item_id".
        intent.putExtra("item_id", event.entityId)
        startActivity(intent)
    }

    private fun hideKeyboard() {
        // Does nothing when the view is gone, since there is no window token to hide the keyboard
        // from.
        view?.let { v ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    /**
     * Maps each view-model state to one screen; InputReady only logs and starts no transition.
     */
    internal suspend fun renderState(state: State) {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "renderState, current state ${binding.motionLayout.currentState}, $state")
        }
        when (state) {
            is State.InputReady -> showInputUI()
            is State.Submitted -> showSubmittedUI()
            is State.Error -> showErrorUI(state.message, state.isRetryable)
            is State.Result -> showResultUI(state.answer, state.citations)
            is State.WaitingForServerResponse -> showLoadingUI()
        }
    }

    private fun setQAInfoFromViewModel() {
        // When qAData is null the submitted question text keeps its previous value.
        viewModel.qAData?.let { qaData ->
            binding.submittedQuestion.setText(qaData.question.question)
        }
    }

    private fun shareQA() {
        // Sharing does nothing until the view model holds question data.
        viewModel.qAData?.let { qaData ->
            val text = getString(
                R.string.share_question_text,
                qaData.question.question,
                dateToText(qaData.question.date),
                qaData.question.answer,
                AppStoreUtils.appLink4Share
            ).trimIndent()
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.type = "text/plain"
            // A null chooser title leaves the system chooser's default heading.
            startActivity(Intent.createChooser(intent, null))
        }
    }

    /**
     * Fills in the answer and citations before starting the crossfade, so the content is already
     * set when it appears.
     */
    internal suspend fun showResultUI(text: String, citations: List<Title>) {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "showResultUI start, current state ${binding.motionLayout.currentState}")
        }
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "showResultUI")
        }
        val motionLayout = binding.motionLayout
        awaitTransitionComplete(motionLayout)
        setQAInfoFromViewModel()
        binding.result.setText(text)
        // An empty citation list hides both the heading and the list; a list of one or more shows
        // both.
        binding.citationsDescription.visibility = if (citations.isEmpty()) View.GONE else View.VISIBLE
        binding.searchResultsList.visibility = if (citations.isEmpty()) View.GONE else View.VISIBLE
        citationsAdapter.updateData(citations)
        // The new transition starts from wherever the MotionLayout is now, so the same call works
        // from the waiting, submitted or error screen.
        R.id.transition_crossfade_answer.let { motionLayout.setTransition(motionLayout.currentState, it) }
        binding.motionLayout.transitionToEnd()
    }

    internal suspend fun showSubmittedUI() {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "showSubmittedUI start, current state ${binding.motionLayout.currentState}")
        }
        val motionLayout = binding.motionLayout
        awaitTransitionComplete(motionLayout)
        setQAInfoFromViewModel()
        R.id.transition_crossfade_waiting.let { motionLayout.setTransition(motionLayout.currentState, it) }
        binding.motionLayout.transitionToEnd()
    }

    /**
     * rewardError picks the message screen with a retry button when true and the one with an OK
     * button when false.
     */
    internal suspend fun showErrorUI(message: String, rewardError: Boolean) {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "showErrorUI($message),  rewardError $rewardError")
        }
        val motionLayout = binding.motionLayout
        awaitTransitionComplete(motionLayout)
        setQAInfoFromViewModel()
        // The message is set before the transition so it is visible as soon as the crossfade
        // starts.
        binding.errorsMessage.text = message

        if (rewardError) {
            R.id.transition_crossfade_message_with_retry_button.let {
                motionLayout.setTransition(motionLayout.currentState, it)
            }
             } else {
            R.id.transition_crossfade_message_with_ok_button .let {
                motionLayout.setTransition(motionLayout.currentState, it)
            }
        }
        binding.motionLayout.transitionToEnd()
    }

    private fun showInputUI() {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "showInputUI")
        }
    }

    /**
     * Waiting for a server response shows the submitted crossfade, while the Submitted state shows
     * the waiting crossfade.
     */
    internal suspend fun showLoadingUI() {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "showLoadingUI start",
            )
        }

        val motionLayout = binding.motionLayout
        awaitTransitionComplete(motionLayout)
        setQAInfoFromViewModel()

        R.id.transition_crossfade_submitted .let {
            motionLayout.setTransition(motionLayout.currentState, it)
        }
        binding.motionLayout.transitionToEnd()
    }

    internal fun renderFeedback(state: FeedbackState) {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "FEEDBACK renderFeedback: state=$state")
        }
        // Any throwable from updating the views is logged with the state and not rethrown.
        try {
            when (state) {
                is FeedbackState.Initial -> {
                    binding.thumbUp.visibility = View.GONE
                    binding.thumbDown.visibility = View.GONE
                }
                is FeedbackState.Result -> {
                    // A null feedback means no vote yet, so both thumbs are shown, enabled and
                    // wired; any recorded vote hides them.
                    if (state.feedback == null) {
                        binding.thumbUp.setOnClickListener { submitFeedback(true) }
                        binding.thumbDown.setOnClickListener { submitFeedback(false) }

                        binding.thumbUp.isEnabled = true
                        binding.thumbDown.isEnabled = true

                        binding.thumbUp.visibility = View.VISIBLE
                        binding.thumbDown.visibility = View.VISIBLE
                    } else {
                        binding.thumbUp.visibility = View.GONE
                        binding.thumbDown.visibility = View.GONE
                    }
                }
                is FeedbackState.Error -> {
                    // After a failed submission the thumbs come back enabled so the user can vote
                    // again, and the message is shown as a toast.
                    binding.thumbUp.visibility = View.VISIBLE
                    binding.thumbDown.visibility = View.VISIBLE
                    binding.thumbUp.isEnabled = true
                    binding.thumbDown.isEnabled = true
                    MyApplication.showToast(state.message)
                }
            }
        } catch (e: Throwable) {
            Log.e(TAG, e) { "renderFeedback($state)" }
        }
    }

    private fun startSpeechInput() {
        // Recognized text comes back through speechRecognitionLauncher; errors go to
        // ErrorToastLambda.
        launchSpeechRecognition(requireActivity(), speechRecognitionLauncher, ErrorToastLambda)
    }

    private fun submitFeedback(thumpUp: Boolean) {
        if (Log.isLevelEnabled(3)) {
            Log.debug(TAG, "FEEDBACK submitFeedback: thumpUp=$thumpUp")
        }

        // Немедленно блокируем кнопки во избежание повторных нажатий
        binding.thumbUp.isEnabled = false
        // The buttons stay disabled after a vote until renderFeedback renders a new state or the
        // dialog is closed without a choice.
        binding.thumbDown.isEnabled = false

        if (thumpUp) {
            // Сразу отправляем PositiveFeedback через ViewModel без дополнительных диалогов
            viewModel.submitFeedback(thumpUp)
        } else {
            // Показываем диалог только для отрицательного отзыва
            val dialog = QAFeedbackDialogFragment()
            // The dialog reads the task id and the vote direction from its arguments; the task id
            // is null when qAData is null.
            val bundle = Bundle()
            bundle.putString("taskId", viewModel.qAData?.question?.taskId)
            bundle.putBoolean("thumbsUp", false)
            dialog.arguments = bundle
            // The report reason and any free-text details from the dialog are passed with a
            // negative vote.
            dialog.onFeedbackSubmitted = { feedback ->
                if (Log.isLevelEnabled(3)) {
                    Log.debug(TAG, "FEEDBACK onFeedbackSubmitted: $feedback")
                }
                viewModel.submitFeedback(false, feedback.reportReason, feedback.otherReasonDetails)
            }
            // Closing without choosing sends no feedback and only re-enables both thumbs.
            dialog.onFeedbackCloseWithoutClickOn = {
                // Если пользователь закрыл диалог без выбора варианта, разблокируем кнопки
                binding.thumbUp.isEnabled = true
                binding.thumbDown.isEnabled = true
            }
            // The dialog is shown under the tag "FeedbackDialog".
            dialog.show(requireFragmentManager(), "FeedbackDialog")
        }
    }

    companion object {
        const val TAG = "QAFragmentAddQuestion"

        // The screen's button handlers as QAAddQuestionClickListener calls them.
        @JvmStatic fun onShareClick(fragment: QAFragmentAddQuestion, view: View) = fragment.shareQA()

        // The delayed scroll to the focused question input, as TargetActionRunnable runs it.
        @JvmStatic fun onBindingReady(binding: QaAddQuestionBinding) =
            binding.questionParams.smoothScrollTo(0, binding.questionInput.top)

        /**
         * Retry sends the same OnRetry event as the retry button listener in onCreateView.
         */
        @JvmStatic fun onRetryClick(fragment: QAFragmentAddQuestion, view: View) =
            fragment.viewModel.handleEvent(Event.OnRetry)

        /**
         * Hides the keyboard and starts submission like the send button, using the given
         * fragment's binding and lifecycle scope.
         */
        @JvmStatic fun onSubmitClick(fragment: QAFragmentAddQuestion, view: View) {
            fragment.hideKeyboard()
            fragment.lifecycleScope.launchWhenStarted {
                SubmitQuestionTask(fragment.binding, fragment).run()
            }
        }

        @JvmStatic fun onMicrophoneClick(fragment: QAFragmentAddQuestion, view: View) = fragment.startSpeechInput()

        @JvmStatic fun onThumbUpClick(fragment: QAFragmentAddQuestion, view: View) = fragment.submitFeedback(true)

        @JvmStatic fun onThumbDownClick(fragment: QAFragmentAddQuestion, view: View) = fragment.submitFeedback(false)
    }

}
