/*
 * Hosts a DetailFragment in a bare AppCompatActivity, giving it only a "url" argument, and checks
 * the article page that lands in its web view. The static data is loaded before the fragment is
 * attached. The test then polls until the web view has received HTML, and checks the asset base
 * URL and the article text.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.data.models.StaticData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest {
    /** The main screen's detail pane: the fragment with the argument url. */
    @Test
    fun showsAnArticleByUrl() {
        StaticData.load(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DetailFragment().apply { arguments = Bundle().apply { putString("url", "x-data://asthma") } }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // waitFor idles the main looper between checks, so the test waits until the fragment has
        // handed HTML to its web view.
        waitFor { shadowOf(fragment.m_webView).lastLoadDataWithBaseURL != null }
        val load = shadowOf(fragment.m_webView).lastLoadDataWithBaseURL!!
        assertTrue(load.baseUrl == "file:///android_asset/" && load.data.contains("inflammation of the airways"))
    }
}
