/*
 * Opens DeepLinkActivity with VIEW intents and checks which screen it starts next. Bare and
 * unknown links go to the splash, FirstPrepare. Page links reach the splash with a language code
 * and a decoded internal URL. Sale links, direct or wrapped in a dynamic link, go to the premium
 * screen with a sale id. Screens followed in a test are closed after it.
 */
package com.sylerel.medical.app.ui.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.sylerel.medical.app.closeFollowedScreens
import com.sylerel.medical.app.createStartupProvider
import com.sylerel.medical.app.followScreens
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    @After
    fun tearDown() = closeFollowedScreens()

    private fun open(link: String): Intent {
        val activity = Robolectric.buildActivity(
            DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // DeepLinkActivity must finish itself once it has started the next screen.
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aBareOrUnknownLinkOpensTheSplash() {
        assertEquals(FirstPrepare::class.java.name, open("https://app-host.example").component?.className)
        assertEquals(FirstPrepare::class.java.name, open("https://app-host.example/other/path").component?.className)
    }

    @Test
    fun aPageLinkOpensTheArticleThroughTheSplash() {
        val intent = open("https://app-host.example/pages/de/cardiology%2Fheart_attack")
        assertEquals(FirstPrepare::class.java.name, intent.component?.className)
        assertEquals("de", intent.getStringExtra(FirstPrepare.EXTRA_PAGE_LANG_CODE))
        // The %2F in the path is decoded into a slash inside the internal URL.
        assertEquals("cardiology/heart_attack", intent.getStringExtra(FirstPrepare.EXTRA_PAGE_INTERNAL_URL))
        // Each escape is decoded exactly once: %25 becomes % and %2B becomes +.
        assertEquals("50%_rule+more", open("https://app-host.example/pages/en/50%25_rule%2Bmore").getStringExtra(FirstPrepare.EXTRA_PAGE_INTERNAL_URL))
    }

    @Test
    fun aPageLinkOpensItsArticleFromTheLauncherThroughTheSplash() {
        // The startup provider is created so the splash can continue on to the article.
        createStartupProvider()
        val article = followScreens(open("http://app-host.example/pages/en/diabetes"))!!
        assertEquals(DetailActivity::class.java.name, article.javaClass.name)
        // The article receives the page part of the link as its url extra.
        assertEquals("diabetes", article.intent.getStringExtra("url"))
    }

    @Test
    fun aSaleLinkOpensThePremiumScreenAlsoFromADynamicLink() {
        val sale = open("https://app-host.example/sale/7")
        assertEquals(PremiumBayActivity::class.java.name, sale.component?.className)
        assertEquals("7", sale.getStringExtra("sale_id"))

        // The sale id comes from the URL-encoded link parameter of the dynamic link.
        val dynamic = open("https://medical.page.link/?link=https%3A%2F%2Fapp-host.example%2Fsale%2F9")
        assertEquals("9", dynamic.getStringExtra("sale_id"))
    }
}
