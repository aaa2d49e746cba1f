/*
 * Shows the award screen through DialogRouter.showAwardScreen inside a main-scope coroutine. The
 * routed flag is set only after that suspending call returns. The test toggles the terms text with
 * its two buttons, then closes the screen and checks that the fragment is removed and the
 * coroutine resumed.
 */
package com.sylerel.medical.app.ui.awardscreen

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.R
import com.sylerel.medical.app.growth.DialogRouter
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AwardScreenTest {
    @Test
    fun showsTheRulesTheTermsOnDemandAndClosesBackToTheRouter() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var routed = false
        MainScope().launch {
            DialogRouter.showAwardScreen(activity.supportFragmentManager)
            routed = true
        }
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentByTag("awardDescriptionScreen") as AwardScreen
        val view = screen.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.award_rules).visibility)
        // The rules are shown at once, but the terms stay hidden until asked for.
        assertEquals(View.GONE, screen.termsText!!.visibility)

        screen.termsOfUseButton!!.performClick()
        assertEquals(View.VISIBLE, screen.termsText!!.visibility)
        // Opening the terms hides the button that opened them; the hide button brings it back.
        assertEquals(View.GONE, screen.termsOfUseButton!!.visibility)
        screen.termsHideButton!!.performClick()
        assertEquals(View.GONE, screen.termsText!!.visibility)
        assertEquals(View.VISIBLE, screen.termsOfUseButton!!.visibility)
        // The router is still suspended while the screen is open.
        assertFalse(routed)

        view.findViewById<View>(R.id.award_close).performClick()
        // The idle lets the close finish and the suspended call return, which sets routed.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isAdded)
        assertTrue(routed)
    }
}
