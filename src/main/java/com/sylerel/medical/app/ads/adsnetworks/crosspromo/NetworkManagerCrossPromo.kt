/*
 * Loads cross-promo banner definitions and, on request, picks one and wraps it in a helper that
 * renders it into a given view group. init must run first to fill the banner list; until it does,
 * every createBanner call gets the default helper. createBanner asks getBannerData for a banner,
 * which filters, ranks and randomly picks one, then builds a click handler that opens a URL, the
 * premium screen or a share action before requesting the next cross-promo. The show counter
 * persists across calls on the same instance.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.content.Context
import android.view.ViewGroup
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsConst.AD_FORMAT
import com.sylerel.medical.app.ads.AdsConst.CROSS_BANNER_TYPE.GLIDE
import com.sylerel.medical.app.ads.AdsConst.CROSS_BANNER_TYPE.LOTTIE
import com.sylerel.medical.app.ads.AdsConst.CROSS_BANNER_TYPE.TEXT
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getBanner
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasBayPremiumSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasShareSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper.JsonHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.openUrl
import com.sylerel.medical.app.utils.share
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.NetworkUtils
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

class NetworkManagerCrossPromo {

    private val banners = mutableListOf<BannerData>()
    private var failedLoadCrossPromo = false
    /**
     * Requests counted since the last skipped one; compared against the remote interval and reset
     * to 0 when it is reached.
     */
    private var countCrossPromoShow = 0

    companion object {
        const val TAG = "NetworkManagerCrossPromo"
    }

    /**
     * Appends and never clears, so calling init twice duplicates entries. If the JSON breaks
     * partway, entries parsed before the error are kept.
     */
    private fun configureAds(links: String) {
        try {
            val array = JSONArray(links)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)

                if (item.optString("adType") == AD_FORMAT.BANNER.toString()) {
                    banners.add(item.getBanner())
                } else {
                    Log.log(TAG) { "not compatible adType" }
                }
            }
        } catch (error: JSONException) {
            Log.e(TAG, error) { "configureAds" }
        }
    }

    private suspend fun getBannerData(): BannerData? = withContext(Dispatchers.Default) {
        if (failedLoadCrossPromo) return@withContext null

        // After the configured number of shows, one request gets no cross-promo banner
        if (countCrossPromoShow++ >= MyApplication.get().remoteConfig.crossPromoSettings.crossPromoBannerInterval) {
            // With an interval of 3, calls seeing 0, 1 and 2 may return a banner; the fourth sees
            // 3, resets the counter and returns null.
            countCrossPromoShow = 0
            return@withContext null
        }

        // Banners the user already clicked, and any whose uri contains the fixed package string,
        // are never offered again.
        val adList = banners
            .filterNot { data ->
                StaticData.linkIdsClicked.contains(data.id)
                        || data.uri.contains("com.soft24hours.dictionaries.dictionary23")
            }
            .toMutableList()

        if (adList.isNotEmpty()) {
            // Shuffling before the stable priority sort keeps banners of equal priority in random
            // order.
            adList.shuffle()
            if (adList.size > 1)
                adList.sortByDescending { it.priority.toInt() }
            val banner = if (NetworkUtils.isInternetAvailable()) {
                adList
            } else {
                // Offline, only TEXT banners are candidates; if none exist the result is null.
                adList.filter { it.bannerType == TEXT }
            }.let {
                if (it.isNotEmpty())
                    // Picks uniformly among at most the first ten ranked entries; with 25
                    // candidates the index is 0 to 9.
                    it[Random().nextInt(it.size.coerceAtMost(10))]
                else null
            }

            return@withContext banner
        } else {
            return@withContext null
        }
    }

    suspend fun createBanner(
        parentFrameAds: ViewGroup,
        nextCrossPromo: () -> Unit,
    ): CrossPromoBanner = withContext(Dispatchers.Default) {
        val banner = getBannerData()
        val context = parentFrameAds.context

        // Signs are checked in order and the first match wins. nextCrossPromo runs after every
        // click, even when no sign matches.
        val clickBannerListener: (String) -> Unit = { uri ->
            when {
                uri.hasHttpSign -> context.openUrl(uri)

                uri.hasBayPremiumSign -> {
                    // The last path segment becomes the premium screen's ref argument.
                    val ref = uri.substringAfterLast("/")

                    context.startActivity(
                        PremiumBayActivity.getIntent(
                            context,
                            "from_banner",
                            ref
                        )
                    )
                }

                uri.hasShareSign -> {
                    val id = uri.substringAfterLast("/")

                    context.share(id)
                }
            }

            nextCrossPromo()
        }

        // A null banner falls back to the default helper. The TEXT helper is not given
        // nextCrossPromo.
        val helper = banner?.let {
            when (banner.bannerType) {
                GLIDE ->
                    AdsBannerCrossPromoHelperGlide(parentFrameAds, banner, nextCrossPromo, clickBannerListener)

                LOTTIE ->
                    AdsBannerCrossPromoHelperLottie(parentFrameAds, banner, nextCrossPromo, clickBannerListener)

                TEXT ->
                    AdsBannerCrossPromoHelperText(parentFrameAds, banner, clickBannerListener)
            }
        } ?: AdsBannerCrossPromoHelperDefault(parentFrameAds)

        return@withContext helper
    }

    suspend fun init(context: Context) {
        val remoteJson = MyApplication.get().remoteConfig.promoLinksUrl

        // The remote JSON is tried first and cached to a file on success; otherwise the cached
        // file is used, then the bundled raw resource.
        val json = JsonHelper.getJsonObject(remoteJson)?.also { JsonHelper.setJsonToFile(context, it) }
            ?: JsonHelper.getJsonFromFile(context)
            ?: JsonHelper.getJsonFromRaw(context, R.raw.ad_links)

        json?.let { configureAds(it) }
    }
}
