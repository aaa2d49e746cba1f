package com.sylerel.medical.app.ads

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.data.models.StaticData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Checks how ConsentManager starts the ads, driven by the requireConsent switch on
 * UserMessagingPlatform. Without required consent both networks start. With it, the dismissed form
 * leaves ads off and stores non-personalized status. Premium skips the consent request altogether.
 * Each test begins from fresh singletons via resetAds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ConsentManagerTest {
    @Before
    fun setUp() = resetAds()

    @Test
    fun consentNotRequiredStartsTheAdsWithBothNetworks() {
        val (activity, _) = adsActivity()
        val consent = ConsentManager.getInstance(activity)

        // initConsent returns null when no consent is needed. canShowAdsFlow turns true only
        // later, so the test polls it through pump, which gives up after 20 seconds.
        assertEquals(null, pump { consent.initConsent(activity) })
        pump { while (!consent.canShowAdsFlow.value) kotlinx.coroutines.delay(10) }

        val ads = AdsManager.adsManagerInstance
        assertTrue(ads.isInitialized)
        // The networks are compared as a set, so only which networks started matters, not their
        // order.
        assertEquals(setOf(AdsConst.NETWORKS.ADMOB, AdsConst.NETWORKS.APPODEAL), ads.networks.map { it.network }.toSet())
        settle()
        // The rewarded helper is the highest orderNum entry: AdMob's.
        assertEquals("RewardedAdsHelperAdMob", ads.getRewardedAds()!!.javaClass.simpleName)
    }

    @Test
    fun requiredConsentShowsTheFormAndStoresNonPersonalizedAds() {
        // Set before the screen and the manager exist, so the consent information built afterwards
        // reports consent as required.
        UserMessagingPlatform.requireConsent = true
        val (activity, _) = adsActivity()
        val consent = ConsentManager.getInstance(activity)
        var after = 0

        pump { consent.initConsent(activity) }
        // The callback runs exactly once when the form closes.
        pump { consent.showConsentForm(activity) { after++ } }
        settle()

        // The stand-in's form is dismissed without an answer: no consent, so no ads start and the
        // stored status asks for non-personalized ads.
        assertEquals(1, after)
        assertFalse(consent.canShowAdsFlow.value)
        assertTrue(StaticData.nonPersonalizedAdsStatus)
        assertTrue(StaticData.isConsentPrivacyPolicy())
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED,
            UserMessagingPlatform.getConsentInformation(activity).consentStatus)
    }

    @Test
    fun premiumSkipsConsentAndAds() {
        val (activity, _) = adsActivity()
        // Premium is stored before getInstance, so initConsent sees it from the start.
        storePremium(activity)
        val consent = ConsentManager.getInstance(activity)

        pump { consent.initConsent(activity) }
        settle()

        assertFalse(consent.canShowAdsFlow.value)
        assertFalse(AdsManager.adsManagerInstance.isInitialized)
        // UNKNOWN shows that the consent information was never requested or updated.
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN,
            UserMessagingPlatform.getConsentInformation(activity).consentStatus)
    }
}
