/*
 * Shows RewardedAdsDialog for the History place after the ads manager is started on a test
 * activity. One test pays with the positive button. The other pays with the negative one, which
 * spends points, and checks both the successful spend and the error dialog when points are short.
 * resetAds runs before each test, and rewarded counts the calls to onRewarded.
 */
package com.sylerel.medical.app.ui.common

import android.os.Looper
import android.widget.TextView
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsActivity
import com.sylerel.medical.app.ads.pump
import com.sylerel.medical.app.ads.resetAds
import com.sylerel.medical.app.ads.settle
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class RewardedAdsDialogTest {
    /**
     * A new test instance is made for each test, so the count starts at 0 every time.
     */
    private var rewarded = 0

    @Before
    fun setUp() = resetAds()

    private fun showDialog(): AlertDialog {
        val (activity, _) = adsActivity()
        pump { AdsManager.adsManagerInstance.init(activity) }
        settle()
        // app_name is passed for several texts that the tests never check; onRewarded only counts
        // calls.
        RewardedAdsDialog.show(
            activity, AdsManager.Companion.Place.History,
            R.string.app_name, R.string.app_name, R.string.app_name, R.string.remove_ads, R.string.close,
            R.string.crosspromo_premium_bay_dialogue_title, R.string.dialog_title_error,
            onError = {}, onNegativeClose = {}, onRewarded = { rewarded++ },
        )
        settle()
        // The device has been up for a while (its safe-click listener drops clicks in the first second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The dialog under test is the latest one shown.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun watchingTheAdRewards() {
        showDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(1, rewarded)
    }

    @Test
    fun pointsPayForTheFeatureOrTellWhatIsMissing() {
        // Installing ten days back gives 10 points, as the award check below expects.
        StaticData.dateFirstInstall = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L
        val dialog = showDialog()
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals(1, rewarded)
        assertTrue(PreferencesHelper.isClearHistoryActive)
        // With a feature price of p, the points end at 10 - p.
        assertEquals(10 - PreferencesHelper.getPriceForFeature(1), PreferencesHelper.award)
        assertFalse(dialog.isShowing)

        // No points yet: nothing is enabled and the error dialog tells how many are missing.
        PreferencesHelper.isClearHistoryActive = false
        // Installing now leaves no points, so the second attempt cannot pay.
        StaticData.dateFirstInstall = System.currentTimeMillis()
        showDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        // The count stays 1 from the first attempt, so the failed payment did not reward.
        assertEquals(1, rewarded)
        assertFalse(PreferencesHelper.isClearHistoryActive)
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        // The error text contains the number of missing points, the price minus the current award.
        assertTrue(error.findViewById<TextView>(android.R.id.message)!!.text.contains(
            (PreferencesHelper.getPriceForFeature(1) - PreferencesHelper.award).toString()))
    }
}
