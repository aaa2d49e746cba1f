/*
 * Places an Appodeal banner view into a host ViewGroup, reports clicks and failures to analytics,
 * and on a load failure clears the banner callbacks and hands control to nextAdsNetwork. The
 * constructor fetches the banner view, works out an adaptive banner height from the screen width,
 * and calls createBanner. createBanner registers the callbacks and attaches the view once the
 * host's lifecycle is resumed. resume fetches a new banner view, runs createBanner again and then
 * calls show, which sets the container's visibility from the ads-disabled preference and asks
 * Appodeal to display the banner only when ads are enabled.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.BannerView
import com.google.android.gms.ads.AdSize
import com.gorisse.thomas.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdsBannerAppodealHelper(
    activity: Activity,
    val parentFrameAds: ViewGroup,
    private val placementName: String,
    val nextAdsNetwork: () -> Unit
) : AdsBannerBaseHelper {

    /**
     * Pixel height of the anchored adaptive banner for the current orientation, set once in init
     * and used as the host's minimum height so the layout reserves room before the ad arrives.
     */
    private val smartHeight: Int
    /**
     * Replaced on every resume, so removeFromParent always acts on the most recently fetched view.
     */
    private var adView: BannerView

    companion object {
        private const val TAG = "AdsBannerAppodealHelper"
    }

    init {
        adView = Appodeal.getBannerView(activity.applicationContext)
        Log.isLevelEnabled(3)

        // Assigned before createBanner is called, so the launched block reads the computed height.
        smartHeight = getAdSize(activity).getHeightInPixels(activity.applicationContext)

        createBanner()
    }

    private fun createBanner() {
        Log.isLevelEnabled(3)

        Appodeal.setBannerCallbacks(object : BannerCallbacks {
            override fun onBannerClicked() {
                Log.isLevelEnabled(3)
                TrackerUtils.ad_click_custom(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER
                )
            }

            override fun onBannerExpired() {
                Log.isLevelEnabled(3)
            }

            // Records a no-fill failure, then clears the callbacks before falling back to the next
            // network.
            override fun onBannerFailedToLoad() {
                Log.isLevelEnabled(3)

                TrackerUtils.ad_failed_to_load(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER,
                    "no fill"
                )

                // обнуляем кэлбэки иначе не факт что они не будут вызываться
                Appodeal.setBannerCallbacks(null)
                nextAdsNetwork.invoke()
            }

            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                Log.isLevelEnabled(3)
            }

            override fun onBannerShowFailed() {
                Log.isLevelEnabled(3)

                TrackerUtils.ad_show_failed(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER,
                    "unknown"
                )
            }

            override fun onBannerShown() {
                Log.isLevelEnabled(3)
            }
        })


        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val parentLifecycleScope = parentFrameAds.lifecycleScope
        // The block waits until the host's lifecycle is resumed, and Main.immediate keeps the view
        // changes on the main thread.
        parentLifecycleScope.launchWhenResumed {
            withContext(Dispatchers.Main.immediate) {
                parentFrameAds.minimumHeight = smartHeight

                // addView throws if the child already has a parent, so the banner is first
                // detached from any earlier container.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                parentFrameAds.addView(adView, params)
            }
        }
    }

    private fun getAdSize(activity: Activity): AdSize {
        // Use the screen width (less decorations) for the ad width.
        val display = activity.windowManager.getDefaultDisplay()
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val adWidthPixels = outMetrics.widthPixels

        // Converts pixels to dp and truncates the result, e.g. 1080 px at density 2.75 gives
        // 392.7, stored as 392 dp.
        val adWidth = (adWidthPixels / density).toInt()

        // Get Anchored adaptive banner with the width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    override fun destroy(activity: Activity) {
        Log.isLevelEnabled(3)
    }

    override fun pause(activity: Activity) {
        Log.isLevelEnabled(3)
    }

    override fun removeFromParent(parentFrameAds: ViewGroup) {
        parentFrameAds.removeView(adView)
    }

    override fun resume(activity: Activity) {
        Log.isLevelEnabled(3)

        // Uses the activity here rather than the application context. createBanner registers the
        // callbacks again, which a load failure may have cleared.
        adView = Appodeal.getBannerView(activity)
        createBanner()
        Log.isLevelEnabled(3)

        // Passes an empty keyword string, which show does not use.
        show(activity, "")
    }

    override fun show(activity: Activity, listKeywords: String) {
        Log.isLevelEnabled(3)
        val isAdsDisabled = PreferencesHelper.isAdsDisabled(activity)
        // The container is looked up by id in the activity, not taken from the parentFrameAds
        // field. If the activity has no such view, nothing is changed and nothing is shown.
        activity.findViewById<ViewGroup>(R.id.parentFrameAds)?.let {
            Log.isLevelEnabled(3)

            it.visibility = if (isAdsDisabled) View.GONE else View.VISIBLE
            if (!isAdsDisabled)
                Appodeal.show(activity, Appodeal.BANNER_VIEW, placementName)

        }
    }

    override fun start(activity: Activity) {
        Log.isLevelEnabled(3)
    }

    override fun stop(activity: Activity) {
        Log.isLevelEnabled(3)
    }
}
