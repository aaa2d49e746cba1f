/*
 * Manages user consent for ads through the Google User Messaging Platform and decides, from the
 * stored TCF consent strings, how ads may be configured. initConsent requests a consent info
 * update, publishes the resulting status into a private state flow, and starts a collector that
 * initialises remote config and the ads manager once that status becomes OBTAINED or NOT_REQUIRED.
 * showConsentForm runs initConsent first if the status is still UNKNOWN, then either calls the
 * caller's callback at once or loads and shows the form under a mutex. Form progress is tracked in
 * a separate state flow, so reset is needed before a form can be shown again.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.content.Context
import android.util.Log as AndroidLog
import androidx.preference.PreferenceManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A single instance per process, obtained through getInstance; the constructor only binds the UMP
 * consent information for the given context.
 */
class ConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Holds the UMP ConsentStatus integer constants and starts at UNKNOWN, which showConsentForm
     * reads as "initConsent has not run yet".
     */
    private val _consentStatusFlow = MutableStateFlow(ConsentInformation.ConsentStatus.UNKNOWN)
    private val consentStatusFlow: StateFlow<Int> = _consentStatusFlow

    /**
     * Set to true only after a permitted status has triggered ads initialisation; nothing here
     * sets it back to false.
     */
    private val _canShowAdsFlow = MutableStateFlow(false)
    val canShowAdsFlow: StateFlow<Boolean> = _canShowAdsFlow

    // Состояния формы
    sealed class FormState {
        data object NotLoaded : FormState()
        data object Loading : FormState()
        data class Loaded(val form: ConsentForm) : FormState()
        data object Showing : FormState()
        data object Completed : FormState()
    }

    /**
     * Guards against a second load or show: only NotLoaded and Loaded let showConsentForm act.
     */
    private val _formStateFlow = MutableStateFlow<FormState>(FormState.NotLoaded)

    // Мьютекс для синхронизации
    private val formMutex = Mutex()

    // true, если символ с индексом id в битовой строке равен '1'
    private fun bitStringTrue(bitString: String, id: Int): Boolean {
        // getOrNull makes an index past the end of the string count as false instead of throwing.
        return bitString.getOrNull(id) == '1'
    }

    /**
     * Reads the TCF strings, in which index 0 is the first purpose. Missing keys fall back to
     * all-zero strings, so with no stored data the result is NONE. Example: purpose consents
     * "1111111111" give ALL at first, and the purpose check then passes; "1000000000" would give
     * NONPERSONALIZED but then fails that check, so NONE is returned.
     */
    fun detectAdConfiguration(context: Context): AdConfiguration {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val purposeConsents = sharedPreferences.getString("IABTCF_PurposeConsents", "0000000000") ?: "0000000000"
        val purposeLegitimateInterests = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "0000000000") ?: "0000000000"
        val vendorConsents = sharedPreferences.getString("IABTCF_VendorConsents", "0") ?: "0"

        // The base level depends on purpose consents alone; it is returned only if the purpose and
        // vendor checks below pass.
        val configuration = when {
            bitStringTrue(purposeConsents, 0) && bitStringTrue(purposeConsents, 2) && bitStringTrue(purposeConsents, 3) -> AdConfiguration.ALL // Полная персонализация
            bitStringTrue(purposeConsents, 0) -> AdConfiguration.NONPERSONALIZED // Только непоперсонализированная
            else -> AdConfiguration.LIMITED // Лимитированная
        }

        // Цели 2, 7, 9 и 10: нужно согласие или законный интерес
        val allConsetsRequested =
            (bitStringTrue(purposeConsents, 1) || bitStringTrue(purposeLegitimateInterests, 1)) &&
                (bitStringTrue(purposeConsents, 6) || bitStringTrue(purposeLegitimateInterests, 6)) &&
                (bitStringTrue(purposeConsents, 8) || bitStringTrue(purposeLegitimateInterests, 8)) &&
                (bitStringTrue(purposeConsents, 9) || bitStringTrue(purposeLegitimateInterests, 9))

        // Missing consent or legitimate interest for any of these four purposes overrides every
        // other result.
        if (!allConsetsRequested)
            return AdConfiguration.NONE

        return when {
            // A vendor string shorter than four characters, including the default "0", gives
            // UNCLEAR.
            vendorConsents.length < 4 -> AdConfiguration.UNCLEAR
            vendorConsents.matches(""".*${"TODO".replace("0", ".")}.*""".toRegex()) -> configuration
            else -> AdConfiguration.UNCLEAR
        }
    }

    enum class AdConfiguration {
        ALL, NONPERSONALIZED, LIMITED, UNCLEAR, NONE
    }

    /**
     * Returns null on success or when ads are disabled, otherwise the UMP error. When ads are
     * disabled no collector is started, so canShowAdsFlow stays false.
     */
    suspend fun initConsent(activity: Activity): FormError? {
        if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
            AndroidLog.d(TAG, "initConsent")
        }
        if (PreferencesHelper.isAdsDisabled(activity.baseContext)) {
            return null
        }

        // Runs in the application scope, so it outlives the calling activity and keeps watching
        // later status changes, such as one set after the form is dismissed.
        MyApplication.get().applicationScope.launch {
            consentStatusFlow.collect { status ->
                if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
                    AndroidLog.d(TAG, "consentStatusFlow status: $status")
                }
                if (status == ConsentInformation.ConsentStatus.OBTAINED || status == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                    // Remote config is fetched before the ads manager is initialised, and
                    // canShowAdsFlow turns true only after both.
                    withContext(Dispatchers.IO) {
                        MyApplication.get().remoteConfig.fetchConfig()
                        AdsManager.adsManagerInstance.init(MyApplication.appContext)
                        _canShowAdsFlow.value = true
                    }
                }
            }
        }

        val params: ConsentRequestParameters =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

        if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
            AndroidLog.d(TAG, "call requestConsentInfoUpdate")
        }
        // Suspends until UMP calls back; each of the two callbacks resumes the continuation once,
        // with null or with the error.
        return suspendCoroutine { continuation ->
            consentInformation.requestConsentInfoUpdate(
                activity, params,
                {
                    if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
                        AndroidLog.d(TAG, "return requestConsentInfoUpdate consentStatus ${consentInformation.consentStatus}")
                    }
                    _consentStatusFlow.value = consentInformation.consentStatus
                    continuation.resume(null)
                },
                { requestConsentError ->
                    if (Log.isLevelEnabled(AndroidLog.ERROR)) {
                        AndroidLog.e(
                            TAG,
                            "initConsent requestConsentInfoUpdate requestConsentError: $requestConsentError"
                        )
                    }

                    // If no status was ever known, a failed update is treated as NOT_REQUIRED so
                    // the collector still initialises ads; a status already known is kept.
                    if (_consentStatusFlow.value == ConsentInformation.ConsentStatus.UNKNOWN) {
                        _consentStatusFlow.value = ConsentInformation.ConsentStatus.NOT_REQUIRED //can't check info
                    }
                    continuation.resume(requestConsentError)
                }
            )
            if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
                AndroidLog.d(TAG, "at requestConsentInfoUpdate consentStatus ${consentInformation.consentStatus}")
            }

            // Runs right after the request is sent, before any callback; if the stored status
            // already allows ads, it is published now so ads can start without waiting for the
            // update.
            if (consentInformation.canRequestAds()) {
                _consentStatusFlow.value = consentInformation.consentStatus
            }
        }
    }

    /**
     * The callback is called at once when no form is required, after a failed load, or after the
     * form is dismissed. It is not called when the form state is Loading, Showing or Completed.
     */
    suspend fun showConsentForm(activity: Activity, funIfAfterConsent: () -> Unit) {
        if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
            AndroidLog.d(TAG, "showConsentForm, consentStatus - ${consentStatusFlow.value}")
        }

        if (_consentStatusFlow.value == ConsentInformation.ConsentStatus.UNKNOWN) {
            val requestConsentError = initConsent(activity)
            if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
                AndroidLog.d(TAG, "initConsent at showConsent consentStatus is  ${_consentStatusFlow.value}; requestConsentError is $requestConsentError - ${requestConsentError?.errorCode} - ${requestConsentError?.message}")
            }
        }
        if (_consentStatusFlow.value != ConsentInformation.ConsentStatus.REQUIRED) {
            funIfAfterConsent()
            return
        }

        // The lock is held through loading, but show returns without waiting, so it is released
        // before the user dismisses the form.
        formMutex.withLock {
            if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
                AndroidLog.d(TAG, "showConsentForm, formStateFlow - ${_formStateFlow.value}")
            }

            when (val state = _formStateFlow.value) {

                is FormState.Loaded -> {
                    showForm(activity, state.form, funIfAfterConsent)
                }

                FormState.NotLoaded -> {
                    loadAndShowForm(activity, funIfAfterConsent)
                }

                else -> {}
            }
        }
    }

    /**
     * On a failed load the state goes back to NotLoaded, so the next showConsentForm call tries
     * again, and the callback still runs.
     */
    private suspend fun loadAndShowForm(activity: Activity, funIfAfterConsent: () -> Unit) {
        _formStateFlow.value = FormState.Loading

        suspendCoroutine<Unit> { continuation ->
            UserMessagingPlatform.loadConsentForm(
                activity.baseContext,
                { consentForm ->
                    _formStateFlow.value = FormState.Loaded(consentForm)
                    showForm(activity, consentForm, funIfAfterConsent)
                    continuation.resume(Unit)
                },
                { _ ->
                    _formStateFlow.value = FormState.NotLoaded
                    funIfAfterConsent()
                    continuation.resume(Unit)
                }
            )
        }
    }

    private fun showForm(activity: Activity, consentForm: ConsentForm, funIfAfterConsent: () -> Unit) {
        if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
            AndroidLog.d(TAG, "showForm")
        }
        // From here to dismissal, further showConsentForm calls fall into the empty branch.
        _formStateFlow.value = FormState.Showing
        consentForm.show(activity) { formError ->
            if (Log.isLevelEnabled(AndroidLog.DEBUG)) {
                AndroidLog.d(
                    TAG,
                    "formError code: ${formError?.errorCode}\nformError message: ${formError?.message}"
                )
            }
            _formStateFlow.value = FormState.Completed
            // The status is read again only when the form closed without error; ads are set
            // non-personalised unless the new status is OBTAINED.
            if (formError == null) {
                _consentStatusFlow.value = consentInformation.consentStatus
                AdsManager.adsManagerInstance
                    .setNonPersonalizedAdsStatus(MyApplication.appContext, _consentStatusFlow.value != ConsentInformation.ConsentStatus.OBTAINED)
            }

            funIfAfterConsent()
        }
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener,
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    /**
     * Completed blocks further forms, so this must be called before showConsentForm can load a new
     * one.
     */
    fun reset() {
        _formStateFlow.value = FormState.NotLoaded
    }

    companion object {
        const val TAG = "ConsentManager"

        @Volatile
        private var instance: ConsentManager? = null


        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each creating one.
         */
        fun getInstance(context: Context): ConsentManager {
            return instance ?: synchronized(this) {
                instance ?: ConsentManager(context).also { instance = it }
            }
        }
    }
}
