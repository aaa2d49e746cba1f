/*
 * DetailActivity is a detail screen that places an ad banner, with setup done only when the app's
 * static data is loaded. onCreate hides the close view and starts a collector. updateUI, given a
 * detail and non-null premium info, launches ShowNextAdsCoroutine. Each onShowAds event finds the
 * ads container on the main thread and runs AdsBannerLoadJob. That job either stores adsHelper or,
 * on failure, goes through onShowAdsFailed and ShowAdsDelayJob, which posts the next event. The
 * lifecycle callbacks pass start, stop, pause, resume and destroy on to adsHelper and the shared
 * AdsManager.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromDetailActivity
import com.sylerel.medical.app.ui.viewmodels.BillingViewModel
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailActivity : BaseDetailActivity() {

    /**
     * The hashCode gives each instance its own tag, which ShowAdsDelayJob also puts into the event
     * message it posts.
     */
    internal val TAG = "DetailActivity ${this.hashCode()}"

    internal val billingViewModel: BillingViewModel by viewModels<BillingViewModel>()

    /**
     * Set by AdsBannerLoadJob. It is null until a banner loads and again after onDestroy, so every
     * use goes through ?.
     */
    internal var adsHelper: AdsBannerBaseHelper? = null

    /**
     * Assigned only when StaticData.isLoaded, so it must not be read on a screen where onCreate
     * skipped that branch.
     */
    internal lateinit var adsCloseView: ViewGroup


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Without loaded static data, no close view is looked up and no collector starts.
        if (StaticData.isLoaded) {
            adsCloseView = findViewById<ViewGroup>(R.id.view_ads_close)
            // Stays hidden until the banner's callback in AdsBannerLoadJob shows it.
            adsCloseView.visibility = View.GONE

            lifecycleScope.launch{
                ActivityTagLogJob(this@DetailActivity)()
            }
            // The premium state and the article decide the banner (updateUI).
            lifecycleScope.launch { DetailLifecycleCollector(this@DetailActivity).collectWhenStarted() }
        }
    }

    // Falls back to the next ads network when the banner could not be loaded
    internal suspend fun onShowAdsFailed(): Unit = withContext(Dispatchers.Default) {
        ShowAdsDelayJob(this@DetailActivity)()
    }

    @JvmName("updateUI")
    internal fun updateUI(detail: Detail, premiumInfo: PremiumInfo?) {
        // A null premium state leaves the banner untouched until info arrives.
        if (premiumInfo == null) return


        lifecycleScope.launch(Dispatchers.Default) {
            ShowNextAdsCoroutine(premiumInfo, detail)
        }
    }

    override fun onDestroy() {
        if (Log.isLevelEnabled(3)) {
            TAG
        }
        super.onDestroy()

        // The shared manager is released for this activity first, then the helper is destroyed and
        // cleared, so later callbacks skip it.
        AdsManager.adsManagerInstance.destroy(this)
        adsHelper?.destroy(this)
        adsHelper = null
    }

    override fun onPause() {
        if (Log.isLevelEnabled(3)) {
            TAG
        }
        // Pausing goes helper, then manager, then super. onResume does the reverse, starting after
        // super.
        adsHelper?.pause(this)
        AdsManager.adsManagerInstance.pause(this)
        super.onPause()
    }

    override fun onResume() {
        if (Log.isLevelEnabled(3)) {
            TAG
        }

        super.onResume()
        AdsManager.adsManagerInstance.resume(this)
        adsHelper?.resume(this)
    }

    override fun onShowAds(event: EventShowNextAdsNetworkFromDetailActivity) {
        lifecycleScope.launch(Dispatchers.Default) {
            // The view lookup must run on Main. The cast needs ads_container to exist and be a
            // ViewGroup.
            val adsFrame = withContext(Dispatchers.Main) {
                ResolveAdsFrameJob(this@DetailActivity)()
            } as ViewGroup
            // The same activity is passed as both the host and the context for getBanner.
            AdsBannerLoadJob(
                this@DetailActivity,
                AdsManager.adsManagerInstance,
                this@DetailActivity,
                adsFrame,
                event
            )()
        }
    }

    override fun onStart() {
        if (Log.isLevelEnabled(3)) {
            TAG
        }
        super.onStart()
        adsHelper?.start(this)
    }

    override fun onStop() {

        if (Log.isLevelEnabled(3)) {
            TAG
        }
        super.onStop()

        adsHelper?.stop(this)

    }


}// end of class
