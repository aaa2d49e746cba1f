package com.sylerel.medical.app.ui.premiumscreen

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.ui.detailscreen.waitFor
import com.sylerel.medical.app.utils.WidgetPackLoader
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumBayActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(saleId: String?) = Robolectric.buildActivity(
        PremiumBayActivity::class.java, PremiumBayActivity.getIntent(app, "from_test", saleId)
    ).setup().get()

    @Test
    fun listsTheStoreProductsAndStartsThePurchaseFlow() {
        val activity = open(null)
        val products = activity.requireViewById<LinearLayout>(R.id.premiumBayProducts)
        waitFor { products.childCount > 0 }

        val product = products.getChildAt(0) as Button
        assertEquals(BillingRepository.PREMIUM_SKU, product.text.toString())
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.premiumBayProgress).visibility)
        assertEquals(app.getString(R.string.premium_bay_text), activity.requireViewById<TextView>(R.id.premiumBayText).text.toString())

        // The flow's answer reaches the repository: the store sold nothing, so no purchase came back
        var answered = false
        BillingRepository.geInstance().purchaseLiveData.observeForever { answered = true }
        product.performClick()
        waitFor { answered }
        assertNull(BillingRepository.geInstance().purchaseLiveData.value)
        assertEquals(1, products.childCount)
    }

    @Test
    fun showsTheDownloadedPremiumPackPage() {
        // The pack as WidgetPackLoader downloads it, here from a file URL
        val zip = File(app.cacheDir, "pack.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            listOf("premium_en.html", "premium_en_sale.html", "premium_en_already_purchased.html").forEach {
                out.putNextEntry(ZipEntry("pack/$it"))
                out.write("<html><body>$it</body></html>".toByteArray())
            }
        }
        val packDir = File(app.filesDir, WidgetPackLoader.DIR_NAME)
        assertTrue(runBlocking { WidgetPackLoader.downloadAndExtractZip(app, zip.toURI().toString(), packDir) })
        runBlocking { PremiumBayWorker.loadInfo(app) }
        assertTrue(PremiumBayWorker.isPackLoaded)

        val activity = open("sale-1")
        waitFor { activity.requireViewById<LinearLayout>(R.id.premiumBayProducts).childCount > 0 }

        val webView = activity.requireViewById<WebView>(R.id.premiumBayWebView)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.premiumBayText).visibility)
        assertEquals(File(packDir, "pack/premium_en_sale.html").toURI().path, shadowOf(webView).lastLoadedUrl.removePrefix("file://"))
    }

    @Test
    fun offersPremiumOnceAfterTheRewardedAdsDialogWhenThePackIsThere() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        runBlocking { PremiumBayWorker.loadInfo(app) }
        PremiumBayWorker.saveRewardedAdsDialogShow()
        assertFalse(PremiumBayWorker.testAndShow(activity))

        File(File(app.filesDir, WidgetPackLoader.DIR_NAME), WidgetPackLoader.htmlNameWithParentDir).apply {
            parentFile!!.mkdirs()
            writeText("<html></html>")
        }
        runBlocking { PremiumBayWorker.loadInfo(app) }

        assertTrue(PremiumBayWorker.testAndShow(activity))
        assertEquals(PremiumBayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(PremiumBayWorker.testAndShow(activity))
    }
}
