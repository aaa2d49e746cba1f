/*
 * Robolectric tests of the article screen, DetailActivity: it opens by item id or by url, shows
 * banners, reports unknown articles, and handles link taps, the link preview sheet and the
 * rewarded print lock. Each test starts the main screen first, because links that a detail screen
 * hands on are started from that main screen. openedFromLink reads those started activities after
 * moving the click throttle out of the way. Detail screens are opened through open(), which
 * records their controllers so tearDown can destroy them. Results are awaited with waitFor,
 * because the content arrives after background work.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.pump
import com.sylerel.medical.app.ads.resetAds
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.devanna.utils.FinestWebViewActivity
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.mainscreen.closeMainScreens
import com.sylerel.medical.app.ui.mainscreen.latestDialog
import com.sylerel.medical.app.ui.mainscreen.nextStarted
import com.sylerel.medical.app.ui.mainscreen.startMainScreen
import com.sylerel.medical.app.ui.mainscreen.tap
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Waits for the screen's coroutines (database reads run on background threads). */
fun waitFor(condition: () -> Boolean) {
    // Runs up to 250 rounds. Each round idles the main looper, checks the condition, then sleeps
    // 20 ms, which gives about 5 s of sleeping in all. The condition is first checked only after
    // one idle pass.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    // Reached only when the condition stayed false through all 250 rounds.
    throw AssertionError("timed out")
}

@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {
    /**
     * The application context, used here to format the expected strings.
     */
    private val context = RuntimeEnvironment.getApplication()
    /** The main screen, as the app starts it: it opens the links that the detail screens hand on. */
    private lateinit var main: ItemsListActivity

    /**
     * The main screen must exist before any test runs openedFromLink, which reads the activities
     * started from it.
     */
    @Before
    fun setUp() {
        main = startMainScreen()
    }

    @After
    fun tearDown() {
        // Only detail screens opened through open() are in this list. Other controllers, such as
        // the gallery's, are destroyed by their own tests.
        screens.forEach { it.pause().stop().destroy() }
        closeMainScreens()
    }

    /** The screen that the main screen opens for a link, after the 3 s throttle of link clicks. */
    private fun openedFromLink(click: () -> Unit): Intent {
        // Puts the last click 5000 ms in the past, beyond the 3 s throttle, so the click is not
        // dropped. For example, at elapsedRealtime 12000 this sets 7000.
        BaseDetailActivity.lastClickTime = android.os.SystemClock.elapsedRealtime() - 5000
        click()
        // The !! makes the test fail here when the click started nothing.
        return nextStarted(main)!!
    }

    /**
     * Controllers of the detail screens opened in the current test, kept for tearDown.
     */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<DetailActivity>>()

    /**
     * setup() takes the activity through create, start and resume with the given intent before it
     * is returned.
     */
    private fun open(intent: Intent) =
        Robolectric.buildActivity(DetailActivity::class.java, intent).setup().also { screens.add(it) }.get()

    /**
     * Returns the HTML last loaded into the detail fragment's web view, or null while nothing has
     * been loaded yet.
     */
    private fun page(activity: BaseDetailActivity): String? =
        shadowOf((activity.supportFragmentManager.findFragmentById(R.id.detail_fragment) as DetailFragment).m_webView)
            .lastLoadDataWithBaseURL?.data

    @Test
    fun opensAnArticleByIdAndByUrl() {
        val activity = open(Intent().putExtra("item_id", 1))
        // The page and the toolbar title are awaited together, because both are checked right
        // below.
        waitFor { page(activity) != null && activity.findViewById<TextView>(R.id.toolbar_text).text.isNotEmpty() }
        assertEquals("Anemia", activity.findViewById<TextView>(R.id.toolbar_text).text.toString())
        val html = page(activity)!!
        assertTrue(html.contains("healthy red blood cells") && html.contains("How red blood cells carry oxygen"))
        // VideoExt: the themed card style and the script that loads the card images
        assertTrue(html.contains(".material-button") && html.contains("asyncImage") && !html.contains("var(--colorButton)"))
        // The escaped dollar keeps Kotlin from treating this as a template, so the literal text
        // ${item.dataset.src} is searched for in the page script.
        assertTrue(html.contains("url(\${item.dataset.src})"))
        // The share text ends with the title, a newline, then the article summary.
        assertTrue(activity.shareText!!.endsWith("Anemia\nAnemia is a lack of healthy red blood cells or of hemoglobin, so the tissues get less oxygen."))
        // Opening the article records it in the history. The write is awaited, and the first row
        // of the history cursor must be the article's url key.
        waitFor { RepoItems.historyUrls()!!.use { c -> c.moveToFirst() && c.getString(0) == "anemia" } }
        assertTrue(StaticData.isDetailsStartRate)

        // a tap on the image opens the gallery of the article (after the interstitial, none here)
        BaseDetailActivity.lastClickTime = android.os.SystemClock.elapsedRealtime() - 5000
        // The same 5000 ms back-dating as in openedFromLink lets this image tap through the
        // throttle.
        activity.findViewById<android.view.View>(R.id.imageCollapsingToolbar).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // peekNextStartedActivity left the intent in place, and nextStartedActivity now consumes
        // it.
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals(1, gallery.getIntExtra("item_id", 0))

        // Opening by url instead of by id must yield the same kind of page, here for the diabetes
        // article.
        val byUrl = open(Intent().putExtra("url", "x-data://diabetes"))
        waitFor { page(byUrl) != null }
        assertEquals("Diabetes", byUrl.findViewById<TextView>(R.id.toolbar_text).text.toString())
        assertTrue(page(byUrl)!!.contains("blood glucose level"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun withoutPremiumTheDetailAndGalleryScreensShowABanner() {
        // Ads state is reset and remote config reloaded, and AdsManager is initialised through
        // pump, before the screen opens, so the banner can load into it.
        resetAds()
        MyApplication.get().remoteConfig.load()
        pump { AdsManager.adsManagerInstance.init(context) }
        // With the 360x640 dp qualifiers set above, the banner is expected as the first child of
        // the screen's ads container.
        val container = open(Intent().putExtra("item_id", 1)).findViewById<ViewGroup>(R.id.ads_container)
        waitFor { container.childCount > 0 }
        assertTrue(container.getChildAt(0) is AdView)

        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, Intent().putExtra("item_id", 1)).setup()
        val frame = gallery.get().findViewById<ViewGroup>(R.id.ads_parent_layout)
        waitFor { frame.childCount > 0 }
        assertTrue(frame.getChildAt(0) is AdView)
        // This gallery controller is not in the screens list, so the test destroys it itself.
        gallery.pause().stop().destroy()
    }

    @Test
    fun unknownIdOrUrlShowsTheError() {
        // An unknown id gives a toast with error_loading_content formatted with the id, here "99".
        // For a url, the part after the scheme is used, here "nothing".
        open(Intent().putExtra("item_id", 99))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.error_loading_content, "99"), ShadowToast.getTextOfLatestToast())
        // Cleared so that the next waitFor cannot pass on the first toast.
        ShadowToast.reset()
        val activity = open(Intent().putExtra("url", "x-data://nothing"))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.error_loading_content, "nothing"), ShadowToast.getTextOfLatestToast())
        // An unknown url loads no HTML at all into the web view.
        assertEquals(null, page(activity))
    }

    /**
     * Feeds the url straight to the web view client's shouldOverrideUrlLoading, as if the user had
     * tapped a link. The request is built as a main-frame GET with a user gesture and no headers.
     */
    private fun tapLink(activity: BaseDetailActivity, url: String) {
        val webView = (activity.supportFragmentManager.findFragmentById(R.id.detail_fragment) as DetailFragment).m_webView
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The return value is ignored. Callers check what the client did, such as started
        // activities, toasts, sheets and list rows.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    /** Opens the article [id], taps its link [url] and returns the preview sheet shown for it. */
    private fun previewSheet(id: Int, url: String): android.app.Dialog {
        val activity = open(Intent().putExtra("item_id", id))
        waitFor { page(activity) != null }
        tapLink(activity, url)
        // Assigned inside the waitFor lambda and read after it.
        var sheet: PreviewLinkModalBottomSheet? = null
        waitFor {
            // The sheet is looked up by its tag. The wait ends only once its text view has
            // content, not merely once the fragment exists.
            sheet = activity.supportFragmentManager.findFragmentByTag(PreviewLinkModalBottomSheet.TAG) as PreviewLinkModalBottomSheet?
            sheet?.dialog?.findViewById<TextView>(R.id.text)?.text?.isNotEmpty() == true
        }
        // requireDialog throws if the sheet holds no dialog.
        return sheet!!.requireDialog()
    }

    @Test
    fun innerLinkOpensThePreviewSheet() {
        val dialog = previewSheet(1, "x-data://hypertension")
        assertEquals("Blood pressure that stays high.", dialog.findViewById<TextView>(R.id.text).text.toString())
        assertEquals(context.getString(R.string.text_read_article), dialog.findViewById<Button>(R.id.button1).text.toString())

        // Watch later: the link goes to the list (the button ignores taps in the first 5 s)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(6))
        // Moving the clock 6 s ahead gets past the 5 s during which the watch-later button ignores
        // taps.
        dialog.findViewById<Button>(R.id.button2).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.watch_later_list_changed) }
        // Column 1 of the watch-later cursor holds the saved link.
        assertTrue(RepoItems.watchLaterList()!!.use { c -> c.moveToFirst() && c.getString(1) == "x-data://hypertension" })

        // Read the article: the main screen opens it
        val article = openedFromLink { dialog.findViewById<Button>(R.id.button1).performClick() }
        assertEquals(DetailActivity::class.java.name, article.component!!.className)
        assertEquals("x-data://hypertension", article.getStringExtra("url"))
    }

    @Test
    fun anOuterLinkOfThePreviewSheetOpensTheBrowser() {
        // Article 4 holds an outer resource link. Its read button leads the main screen to a
        // browser activity with the matching web page address.
        val dialog = previewSheet(4, "x-data://en.dbpedia.org/resource/Blood_pressure")
        val browser = openedFromLink { dialog.findViewById<Button>(R.id.button1).performClick() }
        assertEquals(FinestWebViewActivity::class.java.name, browser.component!!.className)
        assertEquals("https://en.wikipedia.org/wiki/Blood_pressure", browser.getStringExtra("url"))
    }

    @Test
    fun videoAndReadLaterLinksOfThePage() {
        val activity = open(Intent().putExtra("item_id", 1))
        waitFor { page(activity) != null }
        val html = page(activity)!!
        // Takes the first href that starts with fun:open_video/. Group 1 is the link without its
        // quotes.
        val openVideo = Regex("href=\"(fun:open_video/[^\"]+)\"").find(html)!!.groupValues[1]
        val video = openedFromLink { tapLink(activity, openVideo) }
        assertEquals(FinestWebViewActivity::class.java.name, video.component!!.className)
        assertEquals("https://www.youtube.com/watch?v=sample00001", video.getStringExtra("url"))

        val readLater = Regex("href=\"(fun:read_later/[^\"]+)\"").find(html)!!.groupValues[1]
        // A read_later link adds the video to the watch-later list. The single entry is a video
        // link built from item id 1 and the video title.
        tapLink(activity, readLater)
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.watch_later_list_changed) }
        // Reads column 1 of every row, to show that exactly one entry was added.
        val list = RepoItems.watchLaterList()!!.use { c -> List(c.count) { c.moveToPosition(it); c.getString(1) } }
        assertEquals(listOf("x-data://video/1/How red blood cells carry oxygen"), list)
    }

    @Test
    fun lockedPrintOffersTheRewardedDialogWhosePointsUnlockIt() {
        val activity = open(Intent().putExtra("item_id", 1))
        waitFor { page(activity) != null }
        // The host has no print service: PrintManager.print logs that, which shows it was called.
        fun printCalls() = ShadowLog.getLogsForTag("PrintManager").size
        // printCalls counts the log lines tagged PrintManager; each call to print leaves one. The
        // print feature starts locked.
        PreferencesHelper.isPrintPdfActive = false
        // Picks print from the menu, checks that the rewarded dialog's message is shown, and pays
        // with points through the negative button.
        fun payWithPoints() {
            shadowOf(activity).clickMenuItem(R.id.action_print)
            assertEquals(context.getString(R.string.detail_rewarded_print_message), latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
            tap(latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        }

        // Too few points: the message tells how many are missing, and nothing prints.
        StaticData.dateFirstInstall = System.currentTimeMillis()
        // An install time of now gives too few points. The error dialog's message is formatted
        // with "3" and "3", and print is never called.
        payWithPoints()
        val missing = context.getString(R.string.dialog_error_not_enough_points, "3", "3")
        waitFor { latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString() == missing }
        assertEquals(0, printCalls())

        // An install date ten days back gives enough points, so one print call follows and the
        // print flag is set.
        StaticData.dateFirstInstall = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L
        payWithPoints()
        waitFor { printCalls() == 1 }
        assertTrue(PreferencesHelper.isPrintPdfActive)
    }
}
