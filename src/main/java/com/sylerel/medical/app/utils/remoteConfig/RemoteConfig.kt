/*
 * Holds the app's remotely set values as plain properties read from FirebaseRemoteConfig.
 * Construction registers the XML defaults and calls load, so the properties are filled before any
 * network work. fetchConfig fetches and activates once per process under a mutex, then calls load
 * again; load re-reads every key and replaces every property. JSON-valued keys are parsed with
 * Gson, RemoteStrings overrides string resources for the current language, and useLocalServerPort
 * rewrites the service URLs in place until the next load overwrites them.
 */
package com.sylerel.medical.app.utils.remoteConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.models.CrossPromoSettings
import com.sylerel.medical.app.ads.models.CrossPromoSettingsAdapter
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.RemoteString
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigServiceParams
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigMenuAnimations
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The app's settings from Firebase Remote Config, with the in-app defaults of
 * res/xml/remote_config_defaults.xml until a fetch has been activated.
 */
class RemoteConfig {
    private val firebase = FirebaseRemoteConfig.getInstance()
    /**
     * Serializes fetchConfig callers: a second caller waits for the running fetch, then returns on
     * isFetched instead of starting another fetch.
     */
    private val fetchLock = Mutex()
    /**
     * Set once the fetch completes, whether it succeeded or not, so a failed fetch is not repeated
     * within the process.
     */
    private var isFetched = false

    var remoteStrings = RemoteStrings(emptyList())
        private set
    var premiumBayPackUrl: String = ""
        private set
    var rateDialogIsNewInAppReview: Boolean = false
        private set
    var rateDialogStartCount: Int = 0
        private set
    var rateDialogCurrentDayDifference: Int = 0
        private set
    var rateDialogAfterTheFirstCurrentDayDifference: Int = 0
        private set
    /** Spelling suggestions' settings by language code. */
    var spellcheck: Map<String, ConfigSpellcheckForLang> = emptyMap()
        private set
    /** The two Base64 parts of the services' client auth key (RefContentDBHelper.getSoundex). */
    var soundEx1: String = ""
        private set
    var soundexPart: String = ""
        private set
    /** The ads rules (a JSON list of AdsNetworksRule). */
    var adsNetworksData: String = ""
        private set
    var crossPromoSettings = CrossPromoSettings()
        private set
    /** Where the cross-promo links JSON is loaded from; tests point it at their local server. */
    var promoLinksUrl: String = ""
    var scannerActiveRewardedDialogCancelColor: Int = 0
        private set
    var scannerActiveRewardedDialogOkColor: Int = 0
        private set
    var scannerActiveRewardedDialogBayPremiumColor: Int = 0
        private set

    /** The Q&A with citations service; an empty serviceUrl hides the feature. */
    var features_qa_with_citations_service_params = ConfigServiceParams()
        private set
    var features_search_by_image_service_params = ConfigServiceParams()
        private set
    var show_button_search_by_image: Boolean = false
        private set
    var menu_animations_params = ConfigMenuAnimations()
        private set

    init {
        firebase.setDefaultsAsync(R.xml.remote_config_defaults)
        load()
    }

    /**
     * Fetches and activates the config once per process; later calls return at once.
     */
    suspend fun fetchConfig() {
        // withLock is inline, so the return inside it leaves fetchConfig and still releases the
        // lock.
        fetchLock.withLock {
            if (isFetched) return
            // Bridges the Task callback to the coroutine. It resumes on failure too, so a failed
            // fetch only logs a warning and the following load reads whatever values are active.
            suspendCoroutine { continuation ->
                firebase.fetchAndActivate().addOnCompleteListener { task ->
                    if (!task.isSuccessful) Log.w(TAG) { "fetchAndActivate failed: ${task.exception}" }
                    continuation.resume(Unit)
                }
            }
            isFetched = true
            load()
        }
    }

    /**
     * An empty JSON key is replaced by "[]" or "{}" before parsing, so Gson yields an empty list
     * or object instead of null. For example, an empty remote_strings gives a RemoteStrings with
     * no entries, and every lookup falls back to the string resource. Returns this so the
     * companion's load can hand back the instance.
     */
    fun load(): RemoteConfig? {
        val strings: List<RemoteString>? = Gson().fromJson(
            firebase.getString("remote_strings").ifEmpty { "[]" },
            object : TypeToken<List<RemoteString>>() {}.type
        )
        remoteStrings = RemoteStrings(strings.orEmpty())
        premiumBayPackUrl = firebase.getString("premium_bay_pack_url")
        rateDialogIsNewInAppReview = firebase.getBoolean("rate_dialog_is_new_in_app_review")
        // getLong is narrowed with toInt, which keeps only the low 32 bits of values outside the
        // Int range.
        rateDialogStartCount = firebase.getLong("rate_dialog_start_count").toInt()
        rateDialogCurrentDayDifference = firebase.getLong("rate_dialog_current_day_difference").toInt()
        rateDialogAfterTheFirstCurrentDayDifference =
            firebase.getLong("rate_dialog_after_the_first_current_day_difference").toInt()
        spellcheck = Gson().fromJson<Map<String, ConfigSpellcheckForLang>?>(
            firebase.getString("spellcheck_config").ifEmpty { "{}" },
            object : TypeToken<Map<String, ConfigSpellcheckForLang>>() {}.type
        ).orEmpty()
        soundEx1 = firebase.getString("sound_ex1")
        soundexPart = firebase.getString("soundex_part")
        adsNetworksData = firebase.getString("ads_networks_data")
        crossPromoSettings = GsonBuilder()
            .registerTypeAdapter(CrossPromoSettings::class.java, CrossPromoSettingsAdapter())
            .create()
            .fromJson(firebase.getString("cross_promo_settings").ifEmpty { "{}" }, CrossPromoSettings::class.java)
        promoLinksUrl = firebase.getString("promo_links_url")
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, including an
        // empty string. These keys must therefore always hold a colour such as #RRGGBB, in the
        // defaults as well.
        scannerActiveRewardedDialogCancelColor =
            Color.parseColor(firebase.getString("scanner_active_rewarded_dialog_cancel_color"))
        scannerActiveRewardedDialogOkColor =
            Color.parseColor(firebase.getString("scanner_active_rewarded_dialog_ok_color"))
        scannerActiveRewardedDialogBayPremiumColor =
            Color.parseColor(firebase.getString("scanner_active_rewarded_dialog_bay_premium_color"))
        features_qa_with_citations_service_params = serviceParams("features_qa_with_citations_service_params")
        features_search_by_image_service_params = serviceParams("features_search_by_image_service_params")
        show_button_search_by_image = firebase.getBoolean("show_button_search_by_image")
        // ConfigMenuAnimations has a default for every field, so "{}" gives items = null.
        menu_animations_params = Gson().fromJson(
            firebase.getString("menu_animations_params").ifEmpty { "{}" }, ConfigMenuAnimations::class.java
        )
        return this
    }

    /**
     * With "{}", Gson uses the data class defaults: serviceUrl "", 1000 ms between result requests
     * and 30 requests. The empty URL keeps the feature off.
     */
    private fun serviceParams(key: String): ConfigServiceParams =
        Gson().fromJson(firebase.getString(key).ifEmpty { "{}" }, ConfigServiceParams::class.java)

    /**
     * Points the services at the local server (stubs/) listening on [port] of this machine: it
     * replaces the port of the services' URLs. Only the local server's starters call it.
     */
    fun useLocalServerPort(port: Int) {
        promoLinksUrl = promoLinksUrl.replace(Regex(":\\d+/"), ":$port/")
        features_qa_with_citations_service_params = features_qa_with_citations_service_params.let {
            it.copy(serviceUrl = it.serviceUrl.replace(Regex(":\\d+/"), ":$port/"))
        }
        features_search_by_image_service_params = features_search_by_image_service_params.let {
            it.copy(serviceUrl = it.serviceUrl.replace(Regex(":\\d+/"), ":$port/"))
        }
    }

    /**
     * Texts that the config may override per language, by the name of the string resource.
     */
    class RemoteStrings(private val strings: List<RemoteString>) {
        /**
         * Looks up the resource's entry name and takes the first RemoteString with that name, then
         * its first entry for StaticData.lang. If either is missing, the resource text is used
         * with the same args. An override is formatted only when args are given, so a literal % in
         * an argument-free override comes back unchanged.
         */
        operator fun get(resId: Int, vararg args: Any): String {
            val context = MyApplication.appContext
            val name = context.resources.getResourceEntryName(resId)
            val value = strings.firstOrNull { it.name == name }
                ?.localizeStrings?.firstOrNull { it.lang == StaticData.lang }?.value
                ?: return context.getString(resId, *args)
            return if (args.isEmpty()) value else value.format(*args)
        }
    }

    companion object {
        private const val TAG = "RemoteConfig"

        /** The app's config, loaded (RemoteConfigLoader). */
        fun load(): RemoteConfig? = MyApplication.get().remoteConfig.load()
    }
}
