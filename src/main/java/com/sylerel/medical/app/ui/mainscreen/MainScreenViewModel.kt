/*
 * Keeps the main screen's state in a MutableStateFlow of MainScreenUiState, exposed read-only as
 * uiState, and keeps the view type and open category in plain fields. Filter chip clicks move the
 * name and full-text filters between states. getBundleForSearch turns the current selection into a
 * Bundle, and toStateCursor reads those same keys back into a PrevStateCursor. The full-text
 * module is installed through SplitInstallManager: startDownloadFulltext builds the request,
 * installFeature suspends until startInstall answers, and the init listener turns session updates
 * into filterFulltext values. The view-type toggles write the list or grid choice to
 * StaticData.allElementsViewType.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.FeaturesUtils
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainScreenViewModel : ViewModel() {

    companion object {
        /**
         * The annotation exists only in source and marks Int types; the view-type fields hold the
         * plain Int constants 0, 1 and 2.
         */
        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.TYPE)
        annotation class TypeMainView {
            companion object {
                const val ALL_ELEMENTS_LIST = 0
                const val ALL_ELEMENTS_GRID = 1
                const val CATEGORIES = 2
            }
        }
    }

    val TAG = "MainScreenViewModel"

    // MutableStateFlow для хранения данных
    internal val _uiState = MutableStateFlow(
        MainScreenUiState(
            PreferencesHelper.countFulltextSearch,
            true,
            FilterName.IsSelected,
            FilterFulltext.DownloadFeatureInit
        )
    )

    /**
     * Starts with a null filter, both search flags false and menu item 0, the same values
     * toStateCursor gives for an empty Bundle.
     */
    var prevStateCursor = PrevStateCursor()

    // Текущий тип главной страницы
    private var typeMainPageView = if (StaticData.allElementsViewType == 0) {
        // A stored 0 starts the screen as a list and any other stored value starts it as a grid,
        // so the first view is never CATEGORIES.
        TypeMainView.ALL_ELEMENTS_LIST
    } else TypeMainView.ALL_ELEMENTS_GRID
    /**
     * Stays null until installFeature's success listener stores the session id that startInstall
     * returned.
     */
    internal var fulltextDownloadSessionId: Int? = null
    /**
     * The install call and the session listener both use this manager.
     */
    var splitInstallManager: SplitInstallManager = FeaturesUtils.manager
    /**
     * Set by fulltextSearched() and cleared by clearFulltextSearched(), so the counter is lowered
     * at most once for each search.
     */
    private var fulltextSearched = false

    // Текущая открытая категория
    var currentCategory: CategoryInfo = CategoryInfo(0, "")
    var visibleIconChangeViewInCategory = false
    var visibleIconChangeMainViewItem = true

    init {
        // The collection lives in viewModelScope, so clearing the view model cancels it, and
        // awaitClose then unregisters the listener.
        viewModelScope.launch(Dispatchers.Default) {
            // Состояния сессий установки модулей
            val sessionStates = callbackFlow<SplitInstallSessionState> {
                // trySend does not suspend inside the Play callback, and its result is ignored, so
                // a state the channel cannot take is dropped.
                val listener = SplitInstallStateUpdatedListener { state -> trySend(state) }
                splitInstallManager.registerListener(listener)
                // awaitClose keeps the flow open until its collector is cancelled, then removes
                // the listener so it is not left registered.
                awaitClose { splitInstallManager.unregisterListener(listener) }
            }

            // Each session state goes through MapFlow with this view model and then
            // FilterIsInstanceFlow, and each value that comes out is cast to FilterFulltext and
            // written into the state atomically.
            FilterIsInstanceFlow(MapFlow(sessionStates, this@MainScreenViewModel)).collect { filterFulltext ->
                _uiState.update { it.copy(filterFulltext = filterFulltext as FilterFulltext) }
            }
        }
    }

    /**
     * Does nothing while full-text search is active. Otherwise it lowers the stored counter and
     * mirrors the result: 1 becomes 0 and the filter stays as it is, while 0 becomes -1, which
     * stores -1 and switches the filter to NotSelected.
     */
    private fun decreaseFullTextActiveCountFromInstall() {
        if (!PreferencesHelper.isFulltextSearchActive) {
            val fullTextActiveCount = PreferencesHelper.fullTextActiveCountDecrease()
            // Если счетчик ушёл ниже нуля, то снимаем выбор полного текста
            if (fullTextActiveCount < 0)
                _uiState.update {
                    it.copy(
                        fullTextActiveCountFromInstall = -1,
                        filterFulltext = FilterFulltext.NotSelected
                    )
                }
            else _uiState.update { it.copy(fullTextActiveCountFromInstall = fullTextActiveCount) }
        }
    }

    fun getTypeMainView(): Int {
        return typeMainPageView
    }

    /**
     * Puts the term under "filter", even when it is null. Each search flag is written only when
     * its filter is IsSelected or IsOnlyOneSelected, and toStateCursor reads a missing flag as
     * false. For example, name IsSelected with full text NotSelected gives only
     * search_by_name=true.
     */
    fun getBundleForSearch(searchTerm: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("filter", searchTerm)

        if (_uiState.value.filterName is FilterName.IsSelected ||
            _uiState.value.filterName == FilterName.IsOnlyOneSelected
        ) {
            bundle.putBoolean("search_by_name", true)
        }

        if (_uiState.value.filterFulltext is FilterFulltext.IsSelected ||
            _uiState.value.filterFulltext == FilterFulltext.IsOnlyOneSelected
        ) {
            bundle.putBoolean("search_by_fulltext", true)
        }

        return bundle
    }

    /**
     * Reads StaticData rather than typeMainPageView and returns the opposite of list or grid, with
     * any other value giving LIST. It gives what toggleTypeViewInCategory would store, without
     * changing anything.
     */
    fun getNextTypeViewInCategory(): Int {
        return when (StaticData.allElementsViewType) {
            TypeMainView.ALL_ELEMENTS_LIST -> {
                TypeMainView.ALL_ELEMENTS_GRID
            }
            TypeMainView.ALL_ELEMENTS_GRID -> {
                TypeMainView.ALL_ELEMENTS_LIST
            }
            else -> {
                TypeMainView.ALL_ELEMENTS_LIST
            }
        }
    }

    /**
     * Shows what toggleMainView would switch to (LIST to GRID, GRID to CATEGORIES, anything else
     * to LIST) without changing state.
     */
    fun getNextTypeViewModel() = when (typeMainPageView) {
        TypeMainView.ALL_ELEMENTS_LIST -> {
            TypeMainView.ALL_ELEMENTS_GRID
        }
        TypeMainView.ALL_ELEMENTS_GRID -> {
            TypeMainView.CATEGORIES
        }
        else -> {
            TypeMainView.ALL_ELEMENTS_LIST
        }
    }

    fun hideRewardedDialog() {
        // Only the dialog's state is left: a full text that the dialog turned on stays on.
        _uiState.update { if (it.filterFulltext == FilterFulltext.ShowRewardedAdsIsShowed) it.copy(filterFulltext = FilterFulltext.ShowRewardedAdsIsHide) else it }
    }

    fun setChipsVisibility(isVisible: Boolean) {
        viewModelScope.launch {
            // Visible chips are the ones not hidden.
            _uiState.update { it.copy(isHiddenFilter = !isVisible) }
        }
    }

    /**
     * Replaces the current full-text state with an error that carries the message.
     */
    fun setError(message: String) {
        _uiState.update { it.copy(filterFulltext = FilterFulltext.DownloadFeatureError(message)) }
    }

    /**
     * hideRewardedDialog clears this state only if nothing has replaced it in the meantime.
     */
    fun showRewardedDialog() {
        _uiState.update { it.copy(filterFulltext = FilterFulltext.ShowRewardedAdsIsShowed) }
    }

    /**
     * Hands the install work to InstallFtsCoroutine, and clearing the view model cancels it.
     */
    internal fun startInstallFulltext() {
        viewModelScope.launch {
            InstallFtsCoroutine(this@MainScreenViewModel).run()
        }
    }

    /**
     * Turns the Play Task into a suspend call: on success it stores the session id and then
     * resumes with it, and on failure it resumes with the exception. suspendCoroutine ignores
     * cancellation, so the caller waits until one of the two listeners fires.
     */
    internal suspend fun installFeature(request: SplitInstallRequest): Int =
        suspendCoroutine { cont ->
            splitInstallManager
                .startInstall(request)
                .addOnSuccessListener { sessionId ->
                    fulltextDownloadSessionId = sessionId
                    cont.resume(sessionId)
                }.addOnFailureListener {
                    // Resuming with a failure rethrows the exception at the call site, where
                    // startDownloadFulltext catches it.
                    cont.resumeWith(Result.failure(it as Throwable))
                }
        }

    /**
     * Ответ при неуспешной загрузке (код ошибки)
     */
    internal fun getErrorMessageForErrorCode(errorCode: Int): String {
        // Maps each known SplitInstallErrorCode to fixed English text. Any other code falls
        // through to the template, so 999 gives "Unknown error code: 999".
        return when (errorCode) {
            SplitInstallErrorCode.NO_ERROR -> "No error"
            SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED -> "Active sessions limit exceeded"
            SplitInstallErrorCode.MODULE_UNAVAILABLE -> "Module unavailable"
            SplitInstallErrorCode.INVALID_REQUEST -> "Invalid request"
            SplitInstallErrorCode.SESSION_NOT_FOUND -> "Session not found"
            SplitInstallErrorCode.API_NOT_AVAILABLE -> "API not available"
            SplitInstallErrorCode.NETWORK_ERROR -> "Network error"
            SplitInstallErrorCode.ACCESS_DENIED -> "Access denied"
            SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION -> "Incompatible with existing session"
            SplitInstallErrorCode.SERVICE_DIED -> "Service died (deprecated)"
            SplitInstallErrorCode.INSUFFICIENT_STORAGE -> "Insufficient storage"

            SplitInstallErrorCode.SPLITCOMPAT_VERIFICATION_ERROR -> "SplitCompat verification error"
            SplitInstallErrorCode.SPLITCOMPAT_EMULATION_ERROR -> "SplitCompat emulation error"
            SplitInstallErrorCode.SPLITCOMPAT_COPY_ERROR -> "SplitCompat copy error"
            SplitInstallErrorCode.PLAY_STORE_NOT_FOUND -> "Play Store not found"
            SplitInstallErrorCode.APP_NOT_OWNED -> "App not owned"
            SplitInstallErrorCode.INTERNAL_ERROR -> "Internal error"
            else -> "${"Unknown error code:"} $errorCode"
        }
    }

    /**
     * Paired with clearFulltextSearched: mark that a search ran here, and lower the counter there.
     */
    fun fulltextSearched() {
        fulltextSearched = true
    }

    /**
     * Two clears in a row lower the counter only once, because the flag is reset after the first.
     */
    fun clearFulltextSearched() {
        if (fulltextSearched) decreaseFullTextActiveCountFromInstall()
        fulltextSearched = false
    }

    /**
     * Progress after the request is accepted arrives through the session listener in init, not
     * through this method.
     */
    fun startDownloadFulltext() {
        Log.isLevelEnabled(3)

        // Builds and sends the request off the main thread, asking only for the module named in
        // BuildConfig.FULLTEXT_FEATURE_NAME.
        viewModelScope.launch(Dispatchers.IO) {
            val textSearchRequest = SplitInstallRequest
                .newBuilder()
                .addModule(BuildConfig.FULLTEXT_FEATURE_NAME)
                .build()

            // Any failure becomes a DownloadFeatureError, using the exception's message or, when
            // that is null, its toString.
            try {
                installFeature(textSearchRequest)
            } catch (e: Exception) {
                setError(e.message ?: e.toString())
            }
        }
    }

    /**
     * Cycles LIST to GRID to CATEGORIES to LIST. StaticData is written only on entering LIST or
     * GRID, so after LIST, GRID, CATEGORIES the stored type is still GRID. The tracker then gets
     * the new type.
     */
    fun toggleMainView() {
        if (typeMainPageView == TypeMainView.ALL_ELEMENTS_LIST) {
            typeMainPageView = TypeMainView.ALL_ELEMENTS_GRID
            StaticData.changeAllElementsViewType(TypeMainView.ALL_ELEMENTS_GRID)
        } else if (typeMainPageView == TypeMainView.ALL_ELEMENTS_GRID) {
            typeMainPageView = TypeMainView.CATEGORIES
        } else {
            typeMainPageView = TypeMainView.ALL_ELEMENTS_LIST
            StaticData.changeAllElementsViewType(TypeMainView.ALL_ELEMENTS_LIST)
        }
        TrackerUtils.iconToggleMainView(typeMainPageView)
    }

    /**
     * Flips only the stored type, never typeMainPageView. Any stored value other than LIST becomes
     * LIST.
     */
    fun toggleTypeViewInCategory() {
        if (StaticData.allElementsViewType == TypeMainView.ALL_ELEMENTS_LIST) {
            StaticData.changeAllElementsViewType(TypeMainView.ALL_ELEMENTS_GRID)
        } else {
            StaticData.changeAllElementsViewType(TypeMainView.ALL_ELEMENTS_LIST)
        }
    }

    /**
     * Selects full text directly, without the counter or active check that filterFulltextClick
     * makes.
     */
    fun turnOnFulltextSearch() {
        _uiState.update { it.copy(filterFulltext = FilterFulltext.IsSelected) }
    }

    /**
     * Read-only view of _uiState, so callers cannot write the state.
     */
    val uiState: StateFlow<MainScreenUiState> = _uiState

    /**
     * update may run this lambda more than once if another update races it, so the lambda only
     * computes a value. For example, with both filters IsSelected a click gives full text
     * NotSelected, which leaves the name search alone.
     */
    fun filterFulltextClick() {
        _uiState.update { state ->
            var newFilterFulltext: FilterFulltext = state.filterFulltext

            when (state.filterFulltext) {
                is FilterFulltext.IsSelected -> {
                    newFilterFulltext = if (state.filterName is FilterName.IsSelected) {
                        FilterFulltext.NotSelected
                    } else {
                        FilterFulltext.IsOnlyOneSelected
                    }
                }

                is FilterFulltext.NotSelected,
                is FilterFulltext.DownloadFeatureComplete -> {
                    // Re-enabling needs an active full-text purchase or a positive counter.
                    // Otherwise the state asks for the rewarded ads dialog.
                    newFilterFulltext = if (PreferencesHelper.isFulltextSearchActive ||
                        PreferencesHelper.countFulltextSearch > 0
                    ) {
                        FilterFulltext.IsSelected
                    } else {
                        FilterFulltext.ShowRewardedAdsIsShowed
                    }
                }

                FilterFulltext.IsOnlyOneSelected -> {
                    newFilterFulltext = FilterFulltext.IsSelected
                }

                else -> {}
            }

            state.copy(filterFulltext = newFilterFulltext)
        }
    }

    /**
     * Turning the name filter off while full text is IsSelected gives NotSelected. While full text
     * is in any other state it gives IsOnlyOneSelected, which getBundleForSearch still treats as
     * searching by name.
     */
    fun filterNameClick() {
        _uiState.update { state ->
            var newFilterName: FilterName = state.filterName

            // A name state not listed here is left unchanged.
            when (state.filterName) {
                is FilterName.IsSelected -> {
                    val filterFulltext = state.filterFulltext
                    newFilterName = if (filterFulltext is FilterFulltext.IsSelected) {
                        FilterName.NotSelected
                    } else {
                        FilterName.IsOnlyOneSelected
                    }
                }

                is FilterName.NotSelected,
                is FilterName.IsOnlyOneSelected -> {
                    newFilterName = FilterName.IsSelected
                }
            }

            state.copy(filterName = newFilterName)
        }
    }

}



/**
 * Reads back the keys getBundleForSearch writes; missing keys give a null filter and false flags,
 * and the menu item comes from the caller.
 */
fun Bundle.toStateCursor(currentMenuItem : Long) = PrevStateCursor(
            getString("filter", null),
            getBoolean("search_by_name", false),
            getBoolean("search_by_fulltext", false),
            currentMenuItem
    )
