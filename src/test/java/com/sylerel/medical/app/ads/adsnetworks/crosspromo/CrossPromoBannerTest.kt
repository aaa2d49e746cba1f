/*
 * Checks which cross-promo banner text the ads manager puts into a container. One test serves the
 * promo links from a local HTTP server on the loopback address. The other marks the network as
 * down and points the links URL at a port nothing listens on. Both tests go through bannerText,
 * which fetches the remote config, replaces promoLinksUrl, starts the ads manager on a test
 * activity, shows the banner from a main-dispatcher scope and reads the banner's text view.
 * resetAds runs before each test.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.net.ConnectivityManager
import android.widget.TextView
import com.gorisse.thomas.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsActivity
import com.sylerel.medical.app.ads.pump
import com.sylerel.medical.app.ads.resetAds
import com.sylerel.medical.app.ads.settle
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.localserver.LocalServer
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CrossPromoBannerTest {
    @Before
    fun setUp() = resetAds()

    /** Starts the ads with the links from promoLinksUrl, shows one banner and returns its text. */
    private fun bannerText(promoLinksUrl: String): String {
        // The fetch must run before promoLinksUrl is assigned on the next line, because it writes
        // the URL as well and would overwrite the test's value.
        pump { MyApplication.get().remoteConfig.fetchConfig() } // the process start's fetch, which sets the URL too
        MyApplication.get().remoteConfig.promoLinksUrl = promoLinksUrl
        val (activity, container) = adsActivity()
        pump { AdsManager.adsManagerInstance.init(activity) }
        // The banner is shown from a separate scope that the test owns, so the test can cancel it
        // after settle without touching the container's own scope.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { AdsManager.showCrossPromoBanner(container) }
        settle()
        scope.cancel()
        // Cancelling the test's scope must leave the container's lifecycleScope active; the
        // assertion fails if the banner work had been tied to the cancelled scope.
        assertTrue("the container's scope still runs its work", container.lifecycleScope.isActive)
        // The !! turns a missing banner view into a test failure; the text is returned as a plain
        // String for the caller's checks.
        return container.findViewById<TextView>(R.id.adsItemTextView)!!.text.toString()
    }

    @Test
    fun bannerFromTheLocalServer() {
        val server = LocalServer.start(RuntimeEnvironment.getApplication())
        try {
            // The URL uses the port the started server was given, and the finally block stops the
            // server even when the assertion fails.
            val text = bannerText("http://127.0.0.1:${server.port}/promo/links.json")
            // The message argument is the banner text itself, so a failure shows what was actually
            // displayed instead of the expected app-name prefix.
            assertTrue(text, text.startsWith(RuntimeEnvironment.getApplication().getString(R.string.app_name) + ":"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun bannerFromRawWhenTheServerIsUnreachable() {
        // Offline, only the text banners of res/raw/ad_links are offered.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The default network is marked inactive and the active network info is set to null, so
        // the app finds no connection by either check.
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        // ServerSocket(0) takes a free port from the system and use closes it again, so the links
        // URL points at a port where nothing answers.
        val port = ServerSocket(0).use { it.localPort }
        val text = bannerText("http://127.0.0.1:$port/promo/links.json")
        // Either of the two raw banners may be picked, so the test accepts both texts.
        assertTrue(text, text == "Medical Reference Premium: no ads, offline images" || text == "Tell a friend about Medical Reference")
    }
}
