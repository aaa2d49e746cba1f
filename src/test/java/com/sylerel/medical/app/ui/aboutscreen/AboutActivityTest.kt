/*
 * Tests the about screen's rows. A fresh AboutActivity is built for each test through a field
 * initializer. click moves the looper clock on before clicking, chooserTarget takes the next
 * started intent and unwraps the chooser, and shownPage starts the in-app browser with the next
 * started intent and reads the URL its WebView loaded.
 */
package com.sylerel.medical.app.ui.aboutscreen

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.devanna.utils.FinestWebViewActivity
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.pump
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.ratescreen.RateWorker
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun click(id: Int) {
        // The rows ignore a click within a second of the last one (SafeClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun chooserTarget(): Intent {
        // nextStartedActivity takes intents one at a time, so each call returns the intent from
        // the latest click.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The real share or mail intent is the one wrapped in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    private fun shownPage(): String? {
        val browser = Robolectric.buildActivity(FinestWebViewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val content = browser.findViewById<ViewGroup>(android.R.id.content)
        // The browser's first content child must be the WebView; the cast fails the test
        // otherwise.
        return shadowOf(content.getChildAt(0) as WebView).lastLoadedUrl
    }

    @Test
    fun showsTheVersion() {
        assertEquals("Version 1.0.58.205", activity.findViewById<TextView>(R.id.app_version).text.toString())
    }

    @Test
    fun recommendSharesTheStoreLinkAndMailGoesToTheSupportAddress() {
        click(R.id.about_page_recommend)
        val share = chooserTarget()
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must end with "id=" followed by this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + activity.packageName))

        click(R.id.email)
        val mail = chooserTarget()
        assertArrayEquals(arrayOf("support@app-host.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Write to us - about", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun privacyTermsAndLicencesOpenTheirPagesInTheWebView() {
        click(R.id.privacy_policy)
        assertEquals("file:///android_asset/privacy.html", shownPage())
        click(R.id.terms)
        // Terms opens the same asset page as the privacy policy.
        assertEquals("file:///android_asset/privacy.html", shownPage())
        click(R.id.open_licenses)
        assertEquals("file:///android_asset/open_source_licenses.html", shownPage())
    }

    @Test
    fun rateLaunchesTheInAppReview() {
        // As the splash does: with the in-app review on (the defaults), a due review asks the review service for its info.
        MyApplication.get().remoteConfig.load()
        StaticData.isDetailsStartRate = true
        // Resetting the last answer time to 0 means any value above 0 after the click was written
        // by the rate row.
        StaticData.dateLastRateAnswer = 0L
        pump { RateWorker.initInAppReviewInfo(activity) }

        click(R.id.about_page_rate)

        assertTrue(StaticData.dateLastRateAnswer > 0L)
    }
}
