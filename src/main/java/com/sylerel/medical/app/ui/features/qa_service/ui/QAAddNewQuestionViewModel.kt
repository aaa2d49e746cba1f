/*
 * Drives the screen where a user asks a new question, as a state machine fed by UI calls and
 * EventBus events. handleEvent moves _state between input, ad gating, waiting, result and error
 * states, and launches a request object in viewModelScope whenever it enters
 * WaitingForServerResponse. The question being asked lives in qaData, which setQuestionRequestInfo
 * creates once and the updateQAData overloads rewrite through the repository, so attachRepo has to
 * run before any of them. Feedback loading and submission run in separate launched objects that
 * are given this view model, and their results are exposed through feedbackState.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitationsRepository
import com.sylerel.medical.app.ui.features.qa_service.data.Question
import com.sylerel.medical.app.ui.features.qa_service.domain.QAData
import com.sylerel.medical.app.ui.features.qa_service.domain.mapQADataToQAWithCitation
import com.sylerel.medical.app.ui.features.qa_service.domain.mapQAWithCitationToQAData
import com.sylerel.medical.app.ui.features.qa_service.network.QARequest
import com.sylerel.medical.app.ui.features.qa_service.network.ReportReason
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.LangHelper
import com.sylerel.medical.app.utils.Log

import java.util.Date

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QAAddNewQuestionViewModel : ViewModel() {

    companion object {
        private const val TAG = "QAAddNewQuestionViewModel"
    }

    // ----------------- Базовые состояния и события -----------------
    sealed class State {
        object InputReady : State()
        object Submitted : State()
        object WaitingForServerResponse : State()
        data class Result(val answer: String, val citations: List<Title>) : State()
        /**
         * isRetryable defaults to true; only a server error sets it to false.
         */
        data class Error(val message: String, val isRetryable: Boolean = true) : State()
    }

    sealed class Event {
        data class OnSubmitQuestion(val questionText: String) : Event()
        data class OnSubmitQuestionExample(val questionText: String) : Event()
        object OnRewardedAdCompleted : Event()
        data class OnRewardedAdFailed(val message: String) : Event()
        data class OnServerResponse(val response: ServerResponse) : Event()
        object OnRetry : Event()
    }

    // Модель ответа от сервера
    sealed class ServerResponse {
        data class Success(val answer: String, val citations: List<Title>) : ServerResponse()
        data class Error(val message: String) : ServerResponse()
    }

    init {EventBus.register(this)}
    internal val _state = MutableStateFlow<State>(State.InputReady)
    val state: StateFlow<State> = _state
    /**
     * Set only by attachRepo; setQuestionRequestInfo and updateQAData throw
     * UninitializedPropertyAccessException if they run first.
     */
    lateinit var repository: QAWithCitationsRepository

    // ---------------- Sealed Event -> Event mapping ----------------
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun eventErrorMessageQA(event: ErrorMessageQA) {
        Log.d(TAG, "eventErrorMessageQA: message=${event.message}")
        // Removing the sticky copy keeps the same ad failure from being delivered again to a later
        // registration.
        EventBus.getInstance().removeStickyEvent(ErrorMessageQA::class.java)
        handleEvent(Event.OnRewardedAdFailed(event.message))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun eventStartQA(event: EventStartQA) {
        Log.d(TAG, "eventStartQA")
        // Same reason as above: a completed ad is consumed once, then turned into
        // OnRewardedAdCompleted.
        EventBus.getInstance().removeStickyEvent(EventStartQA::class.java)
        handleEvent(Event.OnRewardedAdCompleted)
    }

    // ---------------- Обработка событий и переходов ----------------
    fun handleEvent(event: Event) {
        // The reaction depends on the current state, and events that do not fit it are dropped.
        // Example: OnSubmitQuestion in InputReady goes straight to WaitingForServerResponse when
        // ads are disabled; otherwise it stops in Submitted until OnRewardedAdCompleted arrives.
        when (val currentState = _state.value) {
            is State.InputReady -> {
                when (event) {
                    is Event.OnSubmitQuestion -> {
                        if (PreferencesHelper.isAdsDisabled(MyApplication.appContext)) {
                            _state.value = State.WaitingForServerResponse
                            submitQuestion()
                        } else {
                            _state.value = State.Submitted
                        }

                    }
                    is Event.OnSubmitQuestionExample -> {
                        // Example questions skip the ad gate and use their own request object.
                        _state.value = State.WaitingForServerResponse
                        submitQuestionExample()
                    }
                    else -> { /* ignore */ }
                }
            }
            is State.Submitted -> {
                when (event) {
                    is Event.OnRewardedAdCompleted -> {
                        _state.value = State.WaitingForServerResponse
                        // Запускаем запрос к серверу
                        submitQuestion()
                    }
                    is Event.OnRewardedAdFailed -> {
                        // A failed ad lands in Error, from which a later OnRetry or
                        // OnRewardedAdCompleted starts the request.
                        _state.value = State.Error(event.message, isRetryable = true)
                    }
                    else -> { /* ignore other events in this state */ }
                }
            }
            is State.WaitingForServerResponse -> {
                when (event) {
                    is Event.OnServerResponse -> {
                        when (val resp = event.response) {
                            is ServerResponse.Success -> {
                                _state.value = State.Result(resp.answer, resp.citations)
                            }
                            is ServerResponse.Error -> {
                                // isRetryable is only carried in the state; the Error branch below
                                // reacts to OnRetry whether it is true or false.
                                _state.value = State.Error(resp.message, isRetryable = false)
                            }
                        }
                    }
                    else -> { /* ignore other events while waiting */ }
                }
            }
            is State.Error -> {
                when (event) {
                    is Event.OnRetry, is Event.OnRewardedAdCompleted -> {
                        // Повторяем запрос — переходим к ожиданию ответа сервера
                        _state.value = State.WaitingForServerResponse
                        // The stored isExample flag decides which request is repeated; with no
                        // qaData the comparison is false and submitQuestion runs.
                        if (qAData?.isExample == true) submitQuestionExample()
                        else { submitQuestion() }
                    }
                    is Event.OnRewardedAdFailed -> {
                        // Можно обновить message или оставить прежний
                        _state.value = State.Error(event.message, isRetryable = true)
                    }

                    else -> { /* ignore */ }
                }
            }
            is State.Result -> {
                // Терминальное состояние; игнорируем дальнейшие события
            }
        }
    }

    // ---------------- Вспомогательные вызовы ----------------
    fun feedbackFlow(questionId: Int) {
        // The load runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadFeedback(questionId)
        }
    }

    private fun submitQuestion() {
        viewModelScope.launch {
            // The request object receives this view model and is invoked as a suspending call
            // inside the launched coroutine.
            QAServiceRequestCoroutine(this@QAAddNewQuestionViewModel)()
        }
    }

    private fun submitQuestionExample() {
        viewModelScope.launch {
            QAExamplesRequestCoroutine(this@QAAddNewQuestionViewModel)()
        }
    }

    /**
     * Null until setQuestionRequestInfo has stored a question; every update below is a no-op while
     * it is null.
     */
    internal var qaData: QAData? = null

    val qAData: QAData? get() = qaData

    suspend fun updateQAData(answer: String, citations: List<Title>) {
        // The arguments, including the !!, are evaluated only when qaData is not null, because
        // ?.copy short-circuits the whole call.
        qaData = qaData?.copy(
            question = qaData!!.question.copy(answer = answer),
            citations = citations
        )
        qaData?.let {
            // Each update writes the full record back through insertQA, so the repository sees
            // answer and citations together.
            repository.insertQA(mapQADataToQAWithCitation(it))
        }
    }

    suspend fun updateQAData(taskId: String) {
        // Same pattern as the answer update, changing only taskId.
        qaData = qaData?.copy(
            question = qaData!!.question.copy(taskId = taskId)
        )
        qaData?.let {
            repository.insertQA(mapQADataToQAWithCitation(it))
        }
    }

    fun attachRepo(repository: QAWithCitationsRepository) {
        this.repository = repository
    }

    suspend fun setQuestionRequestInfo(question: QARequest, isExample: Boolean = false){
        // Only the first call stores a question; later calls, for example on retry, keep the
        // existing record and its isExample flag.
        if (qaData == null) {

            // The new row starts with a trimmed question, the current language id, and null taskId
            // and answer, which the updateQAData overloads fill in later.
            val data = repository.insertQA(
                QAWithCitation(
                    question = Question(
                        date = Date(),
                        question = question.question.trim(),
                        langId = LangHelper.getLangId(),
                        taskId = null,
                        answer = null
                    ),
                    citations = emptyList()
                )
            )
            // The stored record comes from what insertQA returned, with isExample added on top.
            qaData = mapQAWithCitationToQAData(data).copy(isExample = isExample)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init.
        EventBus.unregister(this)
    }

    /**
     * Rebuilds the request from the stored question text, taking the language id at call time
     * rather than the one saved with the question; null when nothing is stored.
     */
    fun getQARequest(): QARequest? {
        return qaData?.let {
            QARequest(
                question = it.question.question,
                langId = LangHelper.getLangId()
            )
        }
    }

    // FEEDBACK

    @JvmField val _feedbackState = MutableStateFlow<FeedbackState>(FeedbackState.Initial)
    /**
     * Read-only view of _feedbackState.
     */
    val feedbackState: StateFlow<FeedbackState> = _feedbackState

    fun submitFeedback(
        thumbsUp: Boolean,
        reportReason: ReportReason? = null,
        otherReasonDetails: String? = null
    ) {
        // Fire-and-forget: the caller gets no result, and the work is cancelled with
        // viewModelScope.
        viewModelScope.launch {
           submitFeedbackLambda(
                liked = thumbsUp,
               reportReason = reportReason,
               otherReasonDetails = otherReasonDetails
            )
        }
    }

    /**
     * Builds a LoadFeedbackLambda for this view model and question id, then invokes it.
     */
    private suspend fun loadFeedback(questionId: Int) = LoadFeedbackLambda(this, questionId)()

    /**
     * Same delegation pattern as loadFeedback, passing the feedback arguments through unchanged.
     */
    private suspend fun submitFeedbackLambda(
        liked: Boolean,
        reportReason: ReportReason?,
        otherReasonDetails: String?
    ) = SubmitFeedbackLambda(this, liked, reportReason, otherReasonDetails)()
}

/**
 * setQuestionRequestInfo as SetQuestionRequestInfoContinuation calls it: without a request nothing
 * is stored.
 */
internal suspend fun QAAddNewQuestionViewModel.setQuestionRequestInfo(question: QARequest?, isExample: Boolean) {
    // With a non-null argument the member overload wins over this extension, so this call does not
    // recurse.
    question?.let { setQuestionRequestInfo(it, isExample) }
}
