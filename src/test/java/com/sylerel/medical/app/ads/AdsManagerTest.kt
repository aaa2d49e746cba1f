package com.sylerel.medical.app.ads

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.adsnetworks.admob.AdsBannerAdMobHelper
import com.sylerel.medical.app.ads.adsnetworks.appodeal.AdsBannerAppodealHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Checks AdsManager on a plain screen with both ad containers. A failing banner hands over to the
 * next network, interstitials wait for the fullscreen cycle, and premium suppresses every ad. Each
 * test starts from fresh singletons via resetAds, runs suspend calls through pump while the main
 * looper turns, and calls settle before asserting on views or counters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AdsManagerTest {
    /**
     * A getter, not a stored value: resetAds nulls the singleton before each test, so a cached
     * reference would point at the previous test's manager.
     */
    private val ads get() = AdsManager.adsManagerInstance

    @Before
    fun setUp() = resetAds()

    @Test
    fun bannerInContainerThenNextNetworkAfterAFailure() {
        val (activity, container) = adsActivity()
        pump { ads.init(activity) }

        // The first banner helper is AdMob's, and showing it puts exactly one AdView in the
        // container.
        val banner = pump { ads.getBanner(activity, container) {} }!!
        assertTrue(banner is AdsBannerAdMobHelper)
        banner.show(activity, activity.getString(R.string.adMobKeywords))
        settle()
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is AdView)

        // A failed load disables AdMob's banner and asks for the next network: Appodeal's.
        MobileAds.failLoads = true
        // Counts calls of the next-network callback; exactly one is expected after the failed
        // load.
        var next = 0
        val failing = pump { ads.getBanner(activity, container) { next++ } }!!
        failing.show(activity, "")
        settle()
        assertEquals(1, next)
        assertTrue(pump { ads.getBanner(activity, container) {} } is AdsBannerAppodealHelper)
    }

    @Test
    fun interstitialIsPacedByTheFullscreenCycle() {
        val (activity, _) = adsActivity()
        pump { ads.init(activity) }
        settle()
        var after = 0

        // Before the cycle count is reached, no ad is shown, yet the callback still runs once.
        pump { ads.showInterstitialAds(activity) { after++ } }
        settle()
        assertEquals(1, after)

        // Three increments reach the point where isNeedFullscreenAdsShow turns true.
        repeat(3) { PreferencesHelper.incFullscreenAdsCycleCount(activity) }
        assertTrue(PreferencesHelper.isNeedFullscreenAdsShow(activity))
        pump { ads.showInterstitialAds(activity) { after++ } }
        settle()
        // Shown and closed: the callback ran once more and the cycle starts again.
        assertEquals(2, after)
        assertFalse(PreferencesHelper.isNeedFullscreenAdsShow(activity))
    }

    @Test
    fun premiumRequestsNoAd() {
        val (activity, container) = adsActivity()
        pump { ads.init(activity) }
        settle()
        // storePremium waits for the start-up billing check before saving premium, so that check
        // cannot overwrite it.
        storePremium(activity)
        repeat(3) { PreferencesHelper.incFullscreenAdsCycleCount(activity) }
        var after = 0

        pump { ads.getBanner(activity, container) {} }!!.show(activity, "")
        pump { ads.showInterstitialAds(activity) { after++ } }
        pump { AdsManager.showCrossPromoBanner(container) }
        settle()

        // No ad view is added and the container is hidden. The interstitial callback runs anyway,
        // and because no ad was shown, the cycle flag stays set.
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        assertEquals(1, after)
        assertTrue(PreferencesHelper.isNeedFullscreenAdsShow(activity))
    }
}
