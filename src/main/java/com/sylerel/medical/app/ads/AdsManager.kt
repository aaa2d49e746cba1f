package com.sylerel.medical.app.ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.models.AdsNetworkBanner
import com.sylerel.medical.app.ads.models.AdsNetworkInterstitial
import com.sylerel.medical.app.ads.models.AdsNetworksRewarded
import com.sylerel.medical.app.ads.models.AdsNetworksRule
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random

class AdsManager {
    private var adsNetworksRules: MutableList<AdsNetworksRule>? = null
    private var currentRules: AdsNetworksRule? = null
    private var isInit = false

    suspend fun init(context: Context) = suspendCoroutine<Unit> { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            Log.d("AdsManager") { "init" }
            val itemsListType = object : TypeToken<List<AdsNetworksRule>>() {}.type
            val adsNetworksData = MyApplication.get().remoteConfig.adsNetworksData
            // With empty remote data, nothing is parsed and currentRules stays null. The fill and
            // banner methods then do nothing.
            if (adsNetworksData.isNotEmpty()) {
                try {
                    Log.d("AdsManager") { "parse ads networks data" }
                    adsNetworksRules = Gson().fromJson(adsNetworksData, itemsListType)
                    Log.d("AdsManager") { "select rules" }
                    // Rules must be chosen before the networks are initialized and filled, because
                    // every later step reads currentRules.
                    currentRules = getRules()
                    Log.d("AdsManager") { "currentRules: $currentRules" }
                    initializeAdsNetworks(context)
                    Log.d("AdsManager") { "fill interstitial ads networks" }
                    fillInterstitialAdsNetworks(context)
                    Log.d("AdsManager") { "fill rewarded ads" }
                    fillRewardedAds(context)
                    Log.d("AdsManager") { "init done" }
                    isInit = true
                } catch (e: Throwable) {
                    Log.e("AdsManager", e) { "init adsManager error" }
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            // Resumes on every path: empty config, parse or load failure, or success. The awaiting
            // caller is never left suspended, but isInit stays false unless every step completed.
            continuation.resume(Unit)
        }
    }

    fun fillInterstitialAdsNetworks(context: Context) {
        // Disables by matching unitId in currentRules rather than through the passed object, so
        // every entry sharing that unitId is marked.
        val disableAdsNetwork: (AdsNetworkInterstitial) -> Unit = { adsNetwork ->
            currentRules!!.adsNetworksInterstitial
                .firstOrNull { it.params.unitId == adsNetwork.params.unitId }
                ?.is_disabled = true
        }
        currentRules?.let { rules ->
            rules.adsNetworksInterstitial
                .filter { !it.is_disabled }
                .sortedByDescending { it.ecpm }
                .firstOrNull()
                ?.let { fullscreenHelper ->
                    getNetworkManager(fullscreenHelper.classname).loadInterstitial(context, fullscreenHelper.params) {
                        // On load failure, the network is disabled and the fill runs again with
                        // the next-highest ecpm entry. This repeats until none remain enabled,
                        // which bounds the recursion by the list size.
                        disableAdsNetwork(fullscreenHelper)
                        fillInterstitialAdsNetworks(context)
                    }
                }
        }
    }

    fun fillRewardedAds(context: Context) {
        val disableAdsNetwork: (AdsNetworksRewarded) -> Unit = { adsNetwork ->
            currentRules!!.adsNetworksRewarded
                .firstOrNull { it.params.unitId == adsNetwork.params.unitId }
                ?.is_disabled = true
        }
        currentRules?.let { rules ->
            rules.adsNetworksRewarded
                .filter { !it.is_disabled }
                .sortedByDescending { it.ecpm }
                .firstOrNull()
                ?.let { rewarded ->
                    getNetworkManager(rewarded.classname).loadRewarded(context, rewarded.params) {
                        // Same fallback as interstitials. Each failure removes one rewarded entry
                        // before the next attempt.
                        disableAdsNetwork(rewarded)
                        fillRewardedAds(context)
                    }
                }
        }
    }

    suspend fun getBanner(activity: AppCompatActivity, nextAdsNetwork: () -> Unit) {
        withContext(Dispatchers.IO) {
            val disableAdsNetwork: (AdsNetworkBanner) -> Unit = { adsNetworkBanner ->
                currentRules!!.adsNetworksBanner
                    .firstOrNull { it.params.unitId == adsNetworkBanner.params.unitId }
                    ?.is_disabled = true
            }
            currentRules?.let { rules ->
                val adsNetworksBanner = rules.adsNetworksBanner
                    .filter { !it.is_disabled }
                    .sortedByDescending { it.ecpm }
                Log.d("AdsManager") { "banners: " + adsNetworksBanner.joinToString { it.classname } }
                adsNetworksBanner.firstOrNull()?.let { adsNetworkBanner ->
                    val networkManager = getNetworkManager(adsNetworkBanner.classname)
                    // The callback runs when this banner fails. The network is disabled first so
                    // that nextAdsNetwork, if it calls getBanner again, skips it.
                    networkManager.showBanner(activity, adsNetworkBanner.params) {
                        Log.d("AdsManager") { "disable banner ${adsNetworkBanner.classname}" }
                        disableAdsNetwork(adsNetworkBanner)
                        nextAdsNetwork()
                    }
                    // View lookups and visibility changes must run on the main thread, while the
                    // rest of this method runs on IO.
                    withContext(Dispatchers.Main) {
                        val sponsoredText: TextView = activity.findViewById(R.id.sponsored_text)
                        sponsoredText.visibility = networkManager.sponsoredTextVisible
                    }
                }
            }
        }
    }

    // Picks a rule at random, weighted by its amount; rules without a positive amount weigh 1
    private fun getRules(): AdsNetworksRule? {
        var rule: AdsNetworksRule? = null
        if (!adsNetworksRules.isNullOrEmpty()) {
            var amountSum = 0.0
            for (q in adsNetworksRules!!) {
                if (q.amount > 0) {
                    amountSum += q.amount
                }
            }

            // When no rule has a positive amount, each rule counts as 1. The draw is then uniform
            // over the list.
            if (amountSum == 0.0) {
                amountSum = adsNetworksRules!!.size.toDouble()
            }

            // rnd falls in [0, amountSum). With amounts 3 and 1 the total is 4, so an rnd of 2.5
            // selects the first rule and 3.2 selects the second.
            val rnd = Random.nextDouble() * amountSum
            amountSum = 0.0

            for (qAds in adsNetworksRules!!) {
                amountSum += if (qAds.amount > 0) {
                    qAds.amount
                } else {
                    1f
                }

                // A strict comparison means the first rule whose running total passes rnd wins. A
                // rule adding zero to the total can never be picked here.
                if (amountSum > rnd) {
                    rule = qAds
                    break
                }
            }

            // Falls back to the first rule when the walk ends without a pick, so a non-empty list
            // always yields a rule.
            if (rule == null) {
                rule = adsNetworksRules!![0]
            }
        }

        return rule
    }

    companion object {
        suspend fun showCrossPromoBanner(adsContainer: ViewGroup) {
            withContext(Dispatchers.IO) {
                Log.d("AdsManager") { "show cross promo banner" }
                // Hides the container when ads are disabled, and shows it and loads the
                // cross-promo banner otherwise.
                if (!PreferencesHelper.isAdsDisabled(adsContainer.context)) {
                    adsContainer.visibility = View.VISIBLE
                    adsManagerInstance.showCrossPromoBannerAdsNew(adsContainer)
                } else {
                    withContext(Dispatchers.Main) {
                        adsContainer.visibility = View.GONE
                    }
                }
            }
        }
    }

}
