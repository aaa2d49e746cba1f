package com.sylerel.medical.app.ui.mainscreen

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.resetAds
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Full text is on with the subscription flag or a free search left, else after the rewarded-ads dialog. */
@RunWith(RobolectricTestRunner::class)
class FulltextGatingTest {

    @Before
    fun setUp() = resetAds()

    @After
    fun tearDown() = closeMainScreens()

    private fun chip(activity: ItemsListActivity): Chip = activity.findViewById(R.id.root_filterFulltext)

    /** Opens the main screen with [free] searches left, types "insulin" and taps the full-text chip. */
    private fun searchWithFulltext(free: Int, subscribed: Boolean = false): ItemsListActivity {
        val activity = startMainScreen()
        // the billing state is read first: it reloads the stored settings
        idleUntil { activity.billingViewModel.premiumInfoFlow.value != null }
        // These are written only after that reload, so they are the values the chip reads.
        PreferencesHelper.countFulltextSearch = free
        PreferencesHelper.isFulltextSearchActive = subscribed
        typeSearch(activity, "insulin")
        tap(chip(activity))
        // This returns on either outcome: the chip checked, or the rewarded-ads dialog showing.
        idleUntil { chip(activity).isChecked || latestDialogOrNull()?.isShowing == true }
        return activity
    }

    /**
     * This is null when no AlertDialog was shown, whereas latestDialog() throws in that case.
     */
    private fun latestDialogOrNull() = org.robolectric.shadows.ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun eachSearchSpendsOneFreeSearch() {
        val activity = searchWithFulltext(free = 2)
        assertList(activity, listOf("Diabetes"))
        assertEquals(1, PreferencesHelper.countFulltextSearch)
        // The chip label shows the free searches left after this one: 2 - 1 = 1.
        assertTrue(chip(activity).text.endsWith(" - 1"))
    }

    @Test
    fun subscriptionSearchesWithoutSpending() {
        val activity = searchWithFulltext(free = 0, subscribed = true)
        assertTrue(chip(activity).isChecked)
        assertList(activity, listOf("Diabetes"))
        assertEquals(0, PreferencesHelper.countFulltextSearch)
        // With the subscription flag, the label has no count suffix.
        assertEquals(activity.getString(R.string.main_activity_fulltext_search_filter), chip(activity).text.toString())
    }

    @Test
    fun noFreeSearchLeftAsksForTheRewardedAd() {
        val activity = searchWithFulltext(free = 0)
        val first = latestDialog()
        assertTrue(first.isShowing)
        assertFalse(chip(activity).isChecked)

        // Cancelled: a new tap asks again.
        tap(first.findViewById<TextView>(R.id.textViewNo)!!)
        assertFalse(chip(activity).isChecked)
        tap(chip(activity))
        val second = latestDialog()
        assertNotSame(first, second)

        // Paid with the points of ten days of use: full text is on and the search includes it.
        StaticData.dateFirstInstall = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L
        // In this dialog the negative button pays with points; it does not cancel.
        tap(second.getButton(AlertDialog.BUTTON_NEGATIVE))
        idleUntil { chip(activity).isChecked }
        assertTrue(chip(activity).isChecked)
        assertList(activity, listOf("Diabetes"))
    }

    @Test
    fun theWatchedVideoKeepsFullTextOnThroughTheSearch() {
        val activity = searchWithFulltext(free = 0) // the main screen has initialized the ads
        tap(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        // A fixed wait of about 5 s of looper time, so the reward callbacks finish before the
        // checks.
        idleUntil { false }
        assertTrue(chip(activity).isChecked)
        assertList(activity, listOf("Diabetes"))
    }
}
