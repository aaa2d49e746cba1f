/*
 * Hosts the gallery screen and ties its banner ads to the activity lifecycle. On create, if static
 * data is loaded and the intent has extras, it combines premium info with the detail flow while
 * the activity is started and passes each combined value to DetailUiCollector. updateUI, ad events
 * and ad failures each run a separate coroutine off the main thread. The start, stop, pause,
 * resume and destroy callbacks are forwarded to the shared ads manager and to the optional banner
 * helper.
 */
package com.sylerel.medical.app.ui.galleryscreen

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromGalleryActivity
import com.sylerel.medical.app.ui.detailscreen.DetailUiCollector
import com.sylerel.medical.app.ui.detailscreen.DetailViewModel
import com.sylerel.medical.app.ui.detailscreen.PremiumDetailCombiner
import com.sylerel.medical.app.ui.viewmodels.BillingViewModel
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryActivity : BaseGalleryActivity() {

    private val billingViewModel: BillingViewModel by viewModels()
    private val detailViewModel: DetailViewModel by viewModels()
    private lateinit var adsCloseView: LinearLayout
    /**
     * Stays null until something assigns it, and every use is a safe call, so the banner steps do
     * nothing while it is unset.
     */
    internal var adsHelper: AdsBannerBaseHelper? = null
    /**
     * Adding the hash code keeps log lines and event messages from different instances apart.
     */
    internal val TAG: String = "GalleryActivity " + this.hashCode()


    /**
     * Switches to the Default dispatcher and suspends the caller until the cross-promo coroutine
     * returns.
     */
    suspend fun onShowAdsFailed() {
        withContext(Dispatchers.Default) {
            ShowCrossPromoCoroutine(this@GalleryActivity)
        }
    }

    fun updateUI(detail: Detail?, premiumInfo: PremiumInfo?) {
        // With no premium info there is nothing to decide about ads, but a null detail is still
        // passed on.
        if (premiumInfo == null) return

        // Runs on lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            ShowOrHideAdsCoroutine(this@GalleryActivity, premiumInfo, detail)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // adsCloseView is assigned only on this branch, so it stays uninitialized when static data
        // is not loaded.
        if (StaticData.isLoaded) {
            adsCloseView = findViewById<LinearLayout>(R.id.ads_close_view)
            adsCloseView.visibility = View.GONE
            val extras: Bundle? = intent.extras
            if (extras != null) {
                detailViewModel.init(extras)
                lifecycleScope.launch {
                    // Collection starts each time the activity reaches STARTED and is cancelled
                    // when it drops below it, so no values are handled while the activity is
                    // stopped.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // combine emits nothing until both flows have emitted at least once, then
                        // emits again on each new value from either.
                        combine(
                            billingViewModel.premiumInfoFlow,
                            detailViewModel.detail,
                            PremiumDetailCombiner(3, null, 1)
                        )
                            .collect(DetailUiCollector(this@GalleryActivity, 5))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        if (Log.isLevelEnabled(3)) {
            val TAG = TAG
        }
        super.onDestroy()
        AdsManager.getAdsManagerInstance().destroy(this)
        adsHelper?.destroy(this)
    }

    override fun onPause() {
        if (Log.isLevelEnabled(3)) {
            val TAG = TAG
        }
        // The helper and manager are paused before super.onPause, in the reverse of the order in
        // which onResume restarts them after super.onResume.
        adsHelper?.pause(this)
        AdsManager.getAdsManagerInstance().pause(this)
        super.onPause()
    }

    override fun onResume() {
        if (Log.isLevelEnabled(3)) {
            val TAG = TAG
        }
        super.onResume()
        AdsManager.getAdsManagerInstance().resume(this)
        adsHelper?.resume(this)
    }

    override fun onShowAds(event: EventShowNextAdsNetworkFromGalleryActivity) {
        // Returns at once; the next ad network is shown on the Default dispatcher.
        lifecycleScope.launch(Dispatchers.Default) {
            ShowNextAdsCoroutine(this@GalleryActivity, event)
        }
    }

    override fun onStart() {
        super.onStart()
        adsHelper?.start(this)
    }

    override fun onStop() {
        super.onStop()
        adsHelper?.stop(this)
    }
}
