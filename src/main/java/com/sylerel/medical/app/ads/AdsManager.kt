/*
 * Loads ad network rules from remote config once, picks the rule set for the device's default
 * country, and from it sets up the network managers, one interstitial helper, one rewarded helper
 * and banners on demand. init must finish successfully before the other calls do anything, because
 * showInterstitialAds, getRewardedAds and getBanner return early or null while isInit is false.
 * Within a rule set, entries are tried by descending orderNum. An entry whose creation throws, or
 * whose failure callback fires, is marked disabled and the next entry is used. Four maps keyed by
 * config classname, handed to each connected manager, are how entries find their manager, and
 * networks collects the managers that receive consent and lifecycle calls.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gorisse.thomas.lifecycle.lifecycleOwner
import com.sylerel.medical.app.ads.adsnetworks.admob.NetworkManagerAdMob
import com.sylerel.medical.app.ads.adsnetworks.appodeal.NetworkManagerAppodeal
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.NetworkManagerCrossPromo
import com.sylerel.medical.app.ads.models.AdsNetworkBanner
import com.sylerel.medical.app.ads.models.AdsNetworkInterstitial
import com.sylerel.medical.app.ads.models.AdsNetworksRewarded
import com.sylerel.medical.app.ads.models.AdsNetworksRule
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.NetworkUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AdsManager private constructor() {
    /**
     * The rule set chosen by getRules; its entries' is_disabled flags are changed in place as
     * networks fail, and nothing here clears them again.
     */
    private var currentRules: AdsNetworksRule? = null

    private val mutex = Mutex() // Асинхронная блокировка

    /**
     * Read without the lock by every public method on any thread, and written only inside the
     * mutex, so the write must be visible to other threads.
     */
    @Volatile
    private var isInit = false
    /**
     * The full list parsed from remote config; only the entry picked by getRules is used
     * afterwards.
     */
    private var adsNetworksRules: MutableList<AdsNetworksRule>? = null
    /**
     * Holds at most one helper, because the fill loop stops after the first helper it creates.
     */
    private val interstitialAdsNetworks: MutableList<InterstitialAdsHelper> = ArrayList()
    private val rewardedAds: MutableList<RewardedAdsHelper> = ArrayList()
    /**
     * These four maps are keyed by the classname strings from the config and are passed to every
     * connected manager by connectNetwork.
     */
    private val registeredParams: MutableMap<String, NetworkManagerBase> = HashMap()
    private val registeredBanners: MutableMap<String, NetworkManagerBase> = HashMap()
    private val registeredInterstitial: MutableMap<String, NetworkManagerBase> = HashMap()
    private val registeredRewarded: MutableMap<String, NetworkManagerBase> = HashMap()
    /**
     * A set, so a manager named in several sections of the rules is kept once; it stays empty
     * until initializeAdsNetworks runs.
     */
    internal val networks: MutableSet<NetworkManagerBase> = HashSet()
    internal val crossPromoManager = NetworkManagerCrossPromo()

    val isInitialized: Boolean
        get() = isInit

    /**
     * Both managers receive the same four maps, and every later lookup by classname reads only
     * what these maps hold.
     */
    private fun connectNetwork(network: NetworkManagerBase) {
        network.connectParams(registeredParams)
        network.connectBanners(registeredBanners)
        network.connectInterstitial(registeredInterstitial)
        network.connectRewarded(registeredRewarded)
    }

    private fun fillInterstitialAdsNetworks(context: Context) {
        if (Log.isLevelEnabled(3)) Log.d(TAG, "fillInterstitialAdsNetworks -> ")

        // Matches by unitId and flags only the first matching entry in currentRules, which fill's
        // sorted copy refers to, so the next fill skips it.
        fun disableAdsNetwork(fullscreenHelper: AdsNetworkInterstitial) {
            currentRules!!.adsNetworksInterstitial
                .firstOrNull { it.params.unitId == fullscreenHelper.params.unitId }
                ?.is_disabled = true
        }

        // Cleared first so a refill after a failure drops the helper that just failed.
        interstitialAdsNetworks.clear()

        // With no rule set the list stays empty and showInterstitialAds falls through to the
        // callback.
        currentRules?.let { rule ->
            val sortedInterstitials = rule.adsNetworksInterstitial
                .sortedByDescending { it.orderNum }
                .filter { !it.is_disabled }

            for (interstitial in sortedInterstitials) {
                // Entries whose classname no connected manager registered are skipped silently.
                val currentNetwork = registeredInterstitial[interstitial.classname] ?: continue

                var helper: InterstitialAdsHelper? = null
                try {
                    // The failure callback disables this entry and rebuilds the list; for example,
                    // with enabled entries of orderNum 3 and 2, the 3 is used first, and after its
                    // callback fires the refill picks the 2.
                    helper = currentNetwork.createInterstitial(context, interstitial.params.unitId) {
                        disableAdsNetwork(interstitial)
                        fillInterstitialAdsNetworks(context)
                    }
                } catch (e: Throwable) {
                    disableAdsNetwork(interstitial)
                }

                if (helper != null) {
                    interstitialAdsNetworks.add(helper)
                    break
                }
            }
        }
    }

    /**
     * Works like fillInterstitialAdsNetworks, keeping at most one rewarded helper from the highest
     * enabled entry that can be created.
     */
    private fun fillRewardedAds(context: Context) {
        fun disableAdsNetwork(rewarded: AdsNetworksRewarded) {
            currentRules!!.adsNetworksRewarded
                .firstOrNull { it.params.unitId == rewarded.params.unitId }
                ?.is_disabled = true
        }

        rewardedAds.clear()

        currentRules?.let { rule ->
            val sortedRewarded = rule.adsNetworksRewarded
                .sortedByDescending { it.orderNum }
                .filter { !it.is_disabled }

            if (Log.isLevelEnabled(3)) Log.d(TAG, "fillRewardedAds -> ${sortedRewarded.size}")

            for (rewarded in sortedRewarded) {
                val currentNetwork = registeredRewarded[rewarded.classname] ?: continue

                if (Log.isLevelEnabled(3)) Log.d(TAG, "fillRewardedAds -> ${rewarded.params.unitId}")

                var helper: RewardedAdsHelper? = null
                try {
                    // On failure the entry is disabled and the list rebuilt, so getRewardedAds
                    // then returns the next entry's helper, or null when none is left.
                    helper = currentNetwork.createRewarded(context, rewarded.params.unitId) {
                        disableAdsNetwork(rewarded)
                        fillRewardedAds(context)
                    }
                } catch (e: Throwable) {
                    disableAdsNetwork(rewarded)
                }

                if (helper != null) {
                    rewardedAds.add(helper)
                    break
                }
            }
        }
    }

    /**
     * Returns null when nothing has been parsed; an empty list also gives null, since neither loop
     * runs.
     */
    private fun getRules(): AdsNetworksRule? {
        val defaultCountryIso3Code = StaticData.DEFAULT_COUNTRY_ISO3_CODE
        val adsNetworksRules = adsNetworksRules ?: return null
        for (rule in adsNetworksRules) {
            // An exact country match wins over everything else; for example, with countries [USA,
            // null, DEU] and default DEU, the DEU rule is returned.
            if (rule.ISO3Country != null && rule.ISO3Country == defaultCountryIso3Code) {
                return rule
            }
        }

        // Stops at the first rule without a country, otherwise ends on the last one
        var rule: AdsNetworksRule? = null
        // With default FRA, [USA, null, DEU] gives the null-country rule, while [USA, DEU] runs to
        // the end and gives DEU.
        for (item in adsNetworksRules) {
            rule = item
            if (item.ISO3Country == null) {
                break
            }
        }
        return rule
    }

    /**
     * Runs once from init, after currentRules is set; it fills networks and starts every manager
     * before the helpers are created.
     */
    private suspend fun initializeAdsNetworks(context: Context) {
        withContext(Dispatchers.Default) {
            if (Log.isLevelEnabled(3)) Log.d(TAG, "initializeAdsNetworks -> ")

            connectNetwork(NetworkManagerAdMob())
            connectNetwork(NetworkManagerAppodeal())

            // Without a rule set the managers are still connected, but none is added to networks
            // or started.
            if (currentRules == null) return@withContext

            currentRules?.let { rule ->
                for (data in rule.adsNetworkDataList) {
                    val network = registeredParams[data.classname] ?: continue
                    // A data entry without params is passed an empty string rather than null.
                    network.setParams(data.orderNum, data.params ?: "")
                    networks.add(network)
                }
            }

            // Managers used only for interstitials, banners or rewarded ads are collected too, so
            // they also get lifecycle and consent calls.
            val rule = currentRules!!
            for (interstitial in rule.adsNetworksInterstitial) {
                registeredInterstitial[interstitial.classname]?.let { networks.add(it) }
            }
            for (banner in rule.adsNetworksBanner) {
                registeredBanners[banner.classname]?.let { networks.add(it) }
            }
            for (rewarded in rule.adsNetworksRewarded) {
                registeredRewarded[rewarded.classname]?.let { networks.add(it) }
            }

            // The networks start one after another in a single coroutine, while cross promo starts
            // alongside them. A network that fails is logged and the others still start.
            val networksInit = async {
                NetworksInit(this@AdsManager, context)()
            }
            val crossPromoInit = async {
                CrossPromoInit(this@AdsManager, context)()
            }
            // If either initializer throws, the failure leaves withContext and reaches init's
            // catch, and isInit stays false.
            awaitAll(networksInit, crossPromoInit)

            if (Log.isLevelEnabled(3)) Log.d(TAG, "initializeAdsNetworks -> done")
        }
    }

    /**
     * Callers suspend until loading ends, whatever the outcome. The fast check skips the mutex
     * once init has succeeded, and the second check stops a caller that waited on the mutex from
     * loading again.
     */
    suspend fun init(context: Context) {
        withContext(Dispatchers.Default) {
            if (isInit) return@withContext

            mutex.withLock {
                if (!isInit) {
                    // The loading runs in the application scope rather than the caller's, and the
                    // caller resumes only when the launched block calls resume.
                    suspendCoroutine<Unit> { continuation ->
                        MyApplication.get().applicationScope.launch(Dispatchers.Default) {
                            Log.d("AdsManager") { "init" }
                            val itemsListType = object : TypeToken<List<AdsNetworksRule>>() {}.type
                            val adsNetworksData = MyApplication.get().remoteConfig.adsNetworksData
                            // With empty remote data, nothing is parsed and isInit stays false.
                            if (adsNetworksData.isNotEmpty()) {
                                try {
                                    Log.d("AdsManager") { "parse ads networks data" }
                                    // A malformed JSON string throws here, and the error is logged
                                    // and sent to Crashlytics.
                                    adsNetworksRules = Gson().fromJson(adsNetworksData, itemsListType)
                                    Log.d("AdsManager") { "select rules" }
                                    currentRules = getRules()
                                    Log.d("AdsManager") { "currentRules: $currentRules" }
                                    initializeAdsNetworks(context)
                                    Log.d("AdsManager") { "fill interstitial ads networks" }
                                    fillInterstitialAdsNetworks(context)
                                    Log.d("AdsManager") { "fill rewarded ads" }
                                    fillRewardedAds(context)
                                    Log.d("AdsManager") { "init done" }
                                    // Set only after both helper lists are filled, so readers
                                    // never see isInit true with empty lists still being built.
                                    isInit = true
                                } catch (e: Throwable) {
                                    Log.e("AdsManager", e) { "init adsManager error" }
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                            // Resumes on every path: empty config, parse or load failure, or success.
                            continuation.resume(Unit)
                        }
                    }
                }
            }
        }
    }

    /**
     * afterFullscreenShow is called exactly once on each path here: directly when no ad is shown,
     * or by the helper's show when it takes over.
     */
    suspend fun showInterstitialAds(
        activity: Activity,
        afterFullscreenShow: () -> Unit
    ) {
        withContext(Dispatchers.Default) {
            if (Log.isLevelEnabled(3)) Log.d(TAG, "showInterstitialAds -> ")

            // On this early path the callback runs on a Default dispatcher thread, not the main
            // thread.
            if (!isInit || PreferencesHelper.isAdsDisabled(activity)) {
                afterFullscreenShow()
                return@withContext
            }

            var interstitial: InterstitialAdsHelper? = null

            // Picks the first ready helper; if none is ready, the last one is kept, fails the
            // ready check below and the callback runs at once.
            for (interstitialAdsNetwork in interstitialAdsNetworks) {
                interstitial = interstitialAdsNetwork

                if (interstitialAdsNetwork.isReady()) {
                    break
                }
            }

            if (Log.isLevelEnabled(3)) Log.d(TAG, "showInterstitialAds -> $interstitial")

            // Stays true unless show accepted the callback, which then becomes responsible for
            // calling it.
            var waitingInterstitialLoadedOrFail = true

            if (interstitial?.isReady() == true) {
                if (Log.isLevelEnabled(3)) Log.d(
                    TAG,
                    "showInterstitialAds -> ready"
                )

                // When this check says no ad is due, nothing is shown and the callback runs below.
                if (PreferencesHelper.isNeedFullscreenAdsShow(activity)) {
                    withContext(Dispatchers.Main) { // Выполнение на главном потоке
                        waitingInterstitialLoadedOrFail = showInterstitialAdsBody(interstitial!!, activity, {
                            activity.runOnUiThread { afterFullscreenShow() }
                        }, waitingInterstitialLoadedOrFail)
                    }
                }
            }

            if (waitingInterstitialLoadedOrFail) {
                if (Log.isLevelEnabled(3)) Log.d(
                    TAG,
                    "waitingInterstitialLoadedOrFail -> afterFullscreenShow"
                )

                afterFullscreenShow()
            }
        }
    }

    /** For the launch callbacks, whose result is not used. */
    @JvmName("showInterstitialAdsThen")
    suspend fun showInterstitialAds(activity: Activity, afterFullscreenShow: () -> Any?) =
        showInterstitialAds(activity) { afterFullscreenShow() }

    /**
     * Returns the one helper kept by fillRewardedAds, or null before init or when every rewarded
     * entry failed or was disabled.
     */
    fun getRewardedAds(): RewardedAdsHelper? {
        if (!isInit) return null

        if (rewardedAds.isNotEmpty()) {
            return rewardedAds[0]
        }

        return null
    }

    /**
     * Stores the consent choice first, then forwards it to every collected manager; before init,
     * networks is empty and the choice is only stored.
     */
    fun setNonPersonalizedAdsStatus(
        context: Context,
        isNonPersonalizedAds: Boolean
    ) {
        StaticData.setConsentPrivacyPolicy(context)
        StaticData.setNonPersonalizedAdsStatus(context, isNonPersonalizedAds)

        for (network in networks) {
            network.setNonPersonalizedAdsStatus(context, isNonPersonalizedAds)
        }
    }

    /**
     * Returns null before init, on screens at most 480 dp tall (480 gives null, 481 goes on), when
     * there is no internet, or when no entry yields a banner.
     */
    suspend fun getBanner(
        activity: AppCompatActivity,
        parentFrameAds: ViewGroup,
        nextAdsNetwork: () -> Unit
    ): AdsBannerBaseHelper? {
        return withContext(Dispatchers.Default) {
            if (!isInit) return@withContext null

            if (activity.resources.configuration.screenHeightDp <= 480) {
                return@withContext null
            }

            if (!NetworkUtils.isInternetAvailable()) return@withContext null

            // Only reached after currentRules was checked below, which is where the non-null
            // assertion relies on it.
            fun disableAdsNetwork(banner: AdsNetworkBanner) {
                currentRules!!.adsNetworksBanner
                    .firstOrNull { it.params.unitId == banner.params.unitId }
                    ?.is_disabled = true
            }

            var adsBanner: AdsBannerBaseHelper? = null

            val currentRule = currentRules ?: return@withContext adsBanner

            val sortedBanners = currentRule.adsNetworksBanner
                .sortedByDescending { it.orderNum }
                .filter { !it.is_disabled }

            if (Log.isLevelEnabled(3)) {
                val networksInfo =
                    sortedBanners.joinToString { "Network: ${it.classname}, params: ${it.params}" }

                Log.d(TAG, "Ordered networks:\n$networksInfo")

            }

            for (banner in sortedBanners) {
                val currentNetwork = registeredBanners[banner.classname] ?: continue

                try {
                    // The failure callback disables this entry and calls nextAdsNetwork so the
                    // caller can ask again; the next call then skips the disabled entry.
                    adsBanner = currentNetwork.createBanner(
                        activity,
                        parentFrameAds,
                        banner.params.unitId
                    ) {
                        disableAdsNetwork(banner)
                        nextAdsNetwork()
                    }
                } catch (e: Throwable) {
                    disableAdsNetwork(banner)
                }

                if (adsBanner != null) {
                    // Already on the main thread here, so runOnUiThread runs bannerOnMain at once,
                    // before the loop breaks and the banner is returned.
                    withContext(Dispatchers.Main.immediate) {
                        if (Log.isLevelEnabled(3))
                            Log.d(TAG, "bannerOnMain -> ")

                        activity.runOnUiThread {
                            currentNetwork.bannerOnMain(
                                activity
                            )
                        }
                    }
                    break
                }
            }

            adsBanner
        }
    }

    private suspend fun showCrossPromoBannerAdsNew(adsContainer: ViewGroup) {
        withContext(Dispatchers.Main) {
            showCrossPromoBannerAdsNewBody(adsContainer)
        }
    }

    /**
     * Reads the timeout once, then suspends inside repeatOnLifecycle, which restarts the
     * cross-promo block each time the container's owner reaches RESUMED and cancels it when the
     * owner drops below that state.
     */
    suspend fun showCrossPromoBannerAdsNewBody(adsContainer: ViewGroup) {
        val timeoutSecs =
            MyApplication.get().remoteConfig.crossPromoSettings.showTimeout
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            Log.d(
                AdsInternalBlocks.TAG,
                "showCrossPromoBannerAdsNewBody"
            )
        }
        adsContainer.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AdsInternalBlocks.showCrossPromoBannerAdsBlock(
                adsContainer,
                timeoutSecs
            )
        }
    }
    /**
     * Returns false when show accepted the ad, and the display counter is reset; otherwise it
     * returns isNeedAfterShow so the caller still runs the callback.
     */
    private suspend fun showInterstitialAdsBody(interstitialAds: InterstitialAdsHelper,
                                                activity: Activity,
                                                afterFullscreenShow: () -> Unit,
                                                isNeedAfterShow: Boolean
    ) : Boolean {
        if (Log.isLevelEnabled(android.util.Log.DEBUG)) {
            Log.d(
                AdsInternalBlocks.TAG,
                "showInterstitialAdsBody"
            )
        }
        if (interstitialAds.show(activity, afterFullscreenShow)) {
            PreferencesHelper.resetCountFullscreenAds()
            return false
        }
        return isNeedAfterShow
    }

    /**
     * These three forward to every collected manager; before init, networks is empty and they do
     * nothing.
     */
    fun pause(activity: Activity) {
        for (network in networks) {
            network.onPause(activity)
        }
    }

    fun resume(activity: Activity) {
        for (network in networks) {
            network.onResume(activity)
        }
    }

    fun destroy(activity: Activity) {
        for (network in networks) {
            network.onDestroy(activity)
        }
    }

    companion object {
        const val TAG = "AdsManager"

        enum class Place(val id: String) {
            History("history"),
            ScannerOnline("scanner_online"),
            ScannerImage("scanner_image"),
            PdfExport("pdf_export"),
            ExportImport("export_import"),
            FulltextSearch("fulltext_search"),
            SearchByImageService("sbi_s1"),
            DreamInterpretation("dream"),
            QuestionAnswer("question_answer");
            companion object {
                /**
                 * Only the six listed ids map to their own constant; any other string, including
                 * "history", "dream" and "question_answer", yields History.
                 */
                fun getPlaceFromSting(place: String): Place {
                    return when (place) {
                        "scanner_online" -> ScannerOnline
                        "scanner_image" -> ScannerImage
                        "pdf_export" -> PdfExport
                        "export_import" -> ExportImport
                        "fulltext_search" -> FulltextSearch
                        "sbi_s1" -> SearchByImageService
                        else -> History
                    }
                }
            }
        }

        /**
         * Volatile so that a thread passing the unsynchronized first check sees a fully built
         * instance.
         */
        @Volatile
        private var s_AdsManager: AdsManager? = null

        @JvmStatic
        val adsManagerInstance: AdsManager
            get() {
                if (s_AdsManager == null) { // Первая проверка без синхронизации
                    synchronized(AdsManager::class.java) {
                        if (s_AdsManager == null) { // Вторая проверка с синхронизацией
                            if (Log.isLevelEnabled(3)) Log.d(TAG, "create AdsManager instance")

                            s_AdsManager = AdsManager()
                        }
                    }
                }
                return s_AdsManager!!
            }

        /** The instance, in the call form of the screens' ad code. */
        @JvmStatic
        @JvmName("adsManagerInstanceOf")
        fun getAdsManagerInstance(): AdsManager = adsManagerInstance

        /**
         * Hides the container when ads are disabled; otherwise it shows the container and suspends
         * for as long as the cross-promo lifecycle loop runs.
         */
        suspend fun showCrossPromoBanner(adsContainer: ViewGroup) {
            // The container view is only touched on the main thread.
            withContext(Dispatchers.Main) {
                Log.d("AdsManager") { "show cross promo banner" }
                if (!PreferencesHelper.isAdsDisabled(adsContainer.context)) {
                    adsContainer.visibility = View.VISIBLE
                    adsManagerInstance.showCrossPromoBannerAdsNew(adsContainer)
                } else {
                    adsContainer.visibility = View.GONE
                }
            }
        }
    }
}
