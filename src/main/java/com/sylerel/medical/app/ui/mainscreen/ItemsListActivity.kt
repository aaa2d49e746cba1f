package com.sylerel.medical.app.ui.mainscreen

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromListActivity
import com.sylerel.medical.app.growth.DialogRouter
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.viewmodels.BillingViewModel
import com.sylerel.medical.app.utils.AppStoreUtils
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import reminder.award.ReminderScheduleAction

/**
 * The main screen (the manifest's activity): the article list of BaseItemListActivity, with the
 * ads: premium check, consent, privacy policy, route dialog and banner.
 */
class ItemsListActivity : BaseItemListActivity() {
    @JvmField
    val TAG = "ItemsListActivity"

    val billingViewModel: BillingViewModel by viewModels()

    /** The banner of the current ads network (loadAdsBanner). */
    var adsHelper: AdsBannerBaseHelper? = null
    lateinit var adsCloseView: View

    /**
     * This is registered as a field so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires.
     */
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            // Notifications may be posted: the reminders are scheduled, as DialogRouter does for a permission already granted.
            if (granted) ReminderScheduleAction(this).invoke()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the static data nothing below runs: adsCloseView stays uninitialised and the
        // premium state is never collected.
        if (!StaticData.isLoaded) return
        adsCloseView = findViewById(R.id.ads_close_view)
        // "Remove ads": the premium offer.
        adsCloseView.setOnClickListener { PremiumBayActivity.startPremiumBayActivity(R.string.bay_premium_from_header_menu, this) }
        // Each premium state decides: no ads, or the consent form and then the ads.
        lifecycleScope.launch {
            // filterNotNull skips the flow's null states, so the check waits until billing reports
            // a premium state. Every later state runs it again. Collection stops when the activity
            // is destroyed.
            billingViewModel.premiumInfoFlow.filterNotNull().collect { launchPremiumCheck(it, this@ItemsListActivity) }
        }
    }

    override fun onShowAds(showAds: EventShowNextAdsNetworkFromListActivity) {
        // The event's contents are not read; every event reloads the banner.
        lifecycleScope.launch { loadAdsBanner() }
    }

    /** No banner could be had: the cross-promo banner shows instead. */
    suspend fun showCrossPromo() = loadCrossPromoBanner(this)

    fun showPrivacyPolicyDialog() {
        lifecycleScope.launch { showPrivacyPolicyDialog {} }
    }

    suspend fun routeDialog() = DialogRouter.route(this, supportFragmentManager, requestNotificationPermissionLauncher)

    /** The drawer items the base handler leaves to this screen: Premium and our other apps. */
    override fun menuItemClick(identifier: Long) {
        // Any other identifier does nothing here.
        if (identifier == MENU_ID_PAY) {
            PremiumBayActivity.startPremiumBayActivity(R.string.bay_premium_from_header_menu, this)
        } else if (identifier == MENU_ID_GP_OUR) {
            AppStoreUtils.startPlayStoreForDeveloper(this)
        }
    }
}
