/*
 * Exercises the BillingRepository singleton through the premium screen, PremiumBayActivity. The
 * first test lets the store report no purchase and checks that premium is off, ads are not
 * disabled and no product token is stored. The second test hands the billing client a purchase
 * whose signature Security rejects, clicks the first product button, and checks that the purchase
 * arrives on purchaseLiveData while premium stays off. Both tests register their observers before
 * the activity is built, so the lists see every emission, and the last entry is taken as the
 * current state.
 */
package com.sylerel.medical.app.billingrepo

import android.util.Base64
import android.widget.Button
import android.widget.LinearLayout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.sylerel.medical.app.R
import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo
import com.sylerel.medical.app.ui.detailscreen.waitFor
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withNoPurchasePremiumIsOffAndAdsStayOn() {
        // The premium screen's view model connects the repository; the store answers that nothing was bought
        val premium = mutableListOf<PremiumInfo?>()
        // observeForever has no lifecycle owner, so values are collected whatever state the
        // activity is in; each emission is appended and null values are kept too.
        BillingRepository.geInstance().premiumInfoLiveData.observeForever { premium.add(it) }
        Robolectric.buildActivity(PremiumBayActivity::class.java, PremiumBayActivity.getIntent(app, "from_test", null)).setup()
        // waitFor keeps checking until the repository has emitted a non-null PremiumInfo.
        waitFor { premium.lastOrNull() != null }

        assertFalse(premium.last()!!.entitled)
        assertFalse(PreferencesHelper.isAdsDisabled(app))
        assertNull(PreferencesHelper.getProductToken())
    }

    @Test
    fun aPurchaseHandedInFailsSecurityVerificationAndPremiumStaysOff() {
        // The log level is set before Security runs, because a later assertion checks for log
        // lines under the IABUtil/Security tag.
        Log.setLogLevel(Log.ERRORS_WARNINGS)
        val json = JSONObject().put("productId", BillingRepository.PREMIUM_SKU).put("purchaseToken", "token-1")
            .put("purchaseState", 1).put("acknowledged", false).toString()
        // A signature of the right length that the app's key did not make
        val signature = Base64.encodeToString(ByteArray(256) { it.toByte() }, Base64.NO_WRAP)
        val purchase = Purchase(json, signature)
        // The premise is checked directly first. ShadowLog is then cleared so that any Security
        // log found later comes from the repository's own handling of the purchase.
        assertFalse(Security.verifyPurchase(json, signature))
        ShadowLog.clear()

        val repository = BillingRepository.geInstance()
        val premium = mutableListOf<PremiumInfo?>()
        repository.premiumInfoLiveData.observeForever { premium.add(it) }
        var bought: List<Purchase>? = null
        repository.purchaseLiveData.observeForever { bought = it }

        // The purchase is handed to the billing client before the activity exists, so it is
        // waiting when the product button is clicked.
        BillingClient.handPurchase(purchase)
        val activity = Robolectric.buildActivity(PremiumBayActivity::class.java,
            PremiumBayActivity.getIntent(app, "from_test", null)).setup().get()
        val products = activity.requireViewById<LinearLayout>(R.id.premiumBayProducts)
        // The click needs a product button, and the count taken next needs the initial premium
        // emission to have arrived.
        waitFor { products.childCount > 0 && premium.lastOrNull() != null }
        // The count of emissions so far lets the later wait require a new PremiumInfo produced
        // after the click, not the one from start-up.
        val emitted = premium.size
        (products.getChildAt(0) as Button).performClick()

        // The store returns the purchase; Security rejects it and premium is written off again
        waitFor { bought != null && premium.size > emitted }
        assertEquals(listOf(purchase), bought)
        assertTrue(ShadowLog.getLogsForTag("IABUtil/Security").isNotEmpty())
        assertFalse(premium.last()!!.entitled)
        assertFalse(PreferencesHelper.isAdsDisabled(app))
        assertNull(PreferencesHelper.getProductToken())
        // The rejected purchase leaves the product list as it was, with one button.
        assertEquals(1, products.childCount)
    }
}
