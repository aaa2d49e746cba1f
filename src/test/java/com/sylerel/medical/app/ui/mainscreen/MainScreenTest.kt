/*
 * Robolectric tests for the main article list screen (ItemsListActivity), run on the app's sample
 * data with the ad SDKs replaced by local classes. The top-level helpers set up the screen as the
 * splash leaves it and register its controller in the shared screens list. They drive the paused
 * main looper and background threads by polling, and lay out the RecyclerView so that rows can be
 * read by their first text. Each test starts with startMainScreen and works through these helpers.
 * After every test, tearDown calls closeMainScreens, which destroys the registered screens and
 * drops sticky events so that nothing reaches the next test.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.Manifest
import android.app.SearchManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.appodeal.ads.Appodeal
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.pump
import com.sylerel.medical.app.ads.resetAds
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.createStartupProvider
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventLaunchDetailById
import com.sylerel.medical.app.events.EventLaunchDetailByUrl
import com.sylerel.medical.app.events.EventLaunchFromLink
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.ui.awardscreen.AwardScreen
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.detailscreen.TypeLink
import com.sylerel.medical.app.ui.features.qa_service.ui.QAActivity
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_ABOUT
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_ALL_ITEMS
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_AWARD_DIALOG
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_FAVORITES
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_GP_OUR
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_HISTORY
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_PAY
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_QA_JOURNAL
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_SEARCH_BY_IMAGE_SERVICE
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_SEND_EMAIL
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_SETTINGS
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_SHARE
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity.Companion.MENU_ID_WATCH_LATER
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Shared by all tests in the JVM: startMainScreen appends each controller,
 * searchByNameFromSearchViewAndSearchIntent reaches the newest one through last() to deliver a new
 * intent, and closeMainScreens destroys and clears them all.
 */
private val screens = mutableListOf<ActivityController<ItemsListActivity>>()

/**
 * Starts the main screen as the splash leaves it (the sample data loaded, the config fetched), with
 * the privacy policy already accepted; unless [firstStart], the award screen was shown before and
 * notifications are allowed (no dialog).
 */
fun startMainScreen(firstStart: Boolean = false): ItemsListActivity {
    val app = RuntimeEnvironment.getApplication()
    // The order matters: the app and its context are reset before the sample data is loaded, the
    // config is fetched and the policy consent is stored, so every later step sees the current
    // test's application.
    createStartupProvider()
    MyApplication.resetAppAndContext() // the cached context may be a previous test's application
    StaticData.load(app)
    pump { MyApplication.get().remoteConfig.fetchConfig() } // the splash's config fetch
    StaticData.setConsentPrivacyPolicy(app)
    // On a first start the award flag and the notification permission are left as they are, which
    // lets the award screen and the permission dialog appear, as the first-start tests expect.
    if (!firstStart) {
        PreferencesHelper.needShowFirstAwardDialog = false
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }
    // ActivityController.setup() takes the activity through create, start, post-create, resume and
    // visible, so the screen is fully shown before it is returned.
    val controller = Robolectric.buildActivity(ItemsListActivity::class.java).setup()
    // Registered so that closeMainScreens can take this screen down after the test.
    screens.add(controller)
    // Waits until at least one row is laid out. If the list never fills, idleUntil gives up after
    // about 5 s and the activity is returned anyway, so the caller's own assertion reports the
    // failure.
    return controller.get().also { idleUntil { list(it).size > 0 } }
}

/**
 * Destroys the screens started (each is registered on the app's event bus) and drops sticky events. Robolectric
 * may fail to take a destroyed screen's window down (a traversal barrier already gone): that is no part of the app.
 */
fun closeMainScreens() {
    // Runs the work still posted to the main looper before the screens are torn down.
    shadowOf(Looper.getMainLooper()).idle()
    // Screens a test has already destroyed are skipped. The others go through pause, stop and
    // destroy in lifecycle order.
    screens.forEach { if (!it.get().isDestroyed) runCatching { it.pause().stop().destroy() } }
    screens.clear()
    // Without this, a sticky event posted in one test, such as the detail-launch events, would
    // stay on the bus for the next test's screen.
    EventBus.getInstance().removeAllStickyEvents()
}

/** Lets the main looper (its clock going on) and the background loaders run until [done] holds (or about 5 s pass). */
fun idleUntil(done: () -> Boolean) {
    // 100 rounds, each of 50 ms of looper clock plus 50 ms of real sleep, give about 5 s of each.
    // The loop returns silently when time runs out, so callers assert afterwards. idleUntil {
    // false } therefore acts as a fixed wait of the full length.
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        // Real time for the loaders on background threads, which do not advance with the shadowed
        // looper.
        Thread.sleep(50)
    }
}

fun recycler(activity: ItemsListActivity): RecyclerView = activity.findViewById(R.id.film_recycler_view)

/** The rows shown in the list (laid out on a 720 x [height] screen). */
fun rows(activity: ItemsListActivity, height: Int = 1280): List<View> {
    val recycler = recycler(activity)
    recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    recycler.layout(0, 0, 720, height)
    // These are the children in layout order. After a scroll, the first child can be a later item
    // than adapter position 0.
    return (0 until recycler.childCount).map { recycler.getChildAt(it) }
}

/** The first text of each row shown in the list. */
fun list(activity: ItemsListActivity): List<String> = rows(activity).mapNotNull { firstText(it) }

/**
 * first() throws NoSuchElementException when no shown row has that text, so a test fails at the
 * lookup.
 */
fun row(activity: ItemsListActivity, text: String): View = rows(activity).first { firstText(it) == text }

/**
 * Searches depth-first in child order and returns the first nonblank TextView text. A row is
 * therefore keyed by whichever text comes first in its layout, which is its title only while the
 * title precedes the other texts.
 */
private fun firstText(view: View): String? = when (view) {
    is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstText(view.getChildAt(it)) }
    else -> null
}

/** Waits until the list shows [expected] and checks it. */
fun assertList(activity: ItemsListActivity, expected: List<String>) {
    // The wait ends as soon as the list matches. On a timeout, assertEquals reports the list
    // actually shown.
    idleUntil { list(activity) == expected }
    assertEquals(expected, list(activity))
}

/** Picks a drawer item as a tap on it does. */
fun pickDrawer(activity: ItemsListActivity, id: Long) {
    // Passing true fires the drawer's selection listener, and idle then runs the work that
    // listener posts to the main looper.
    activity.m_drawer!!.setSelection(id, true)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The cast fails the test if the toolbar's search item holds another kind of action view.
 */
fun searchView(activity: ItemsListActivity): SearchView =
    activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView

/** Types [text] in the search view, as a user opening it and typing does. */
fun typeSearch(activity: ItemsListActivity, text: String) {
    // The item is expanded first so the search view is open, as after a tap on it. setQuery with
    // submit false only changes the text, leaving the search to the screen's text listener.
    activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).expandActionView()
    searchView(activity).setQuery(text, false)
}

/** Taps a view after the safe-click window of the first second has passed. */
fun tap(view: View) {
    // Two seconds of looper clock puts the click past the first second. After the click, the
    // looper is drained so the work it posts runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The cast fails the test when no dialog has been shown or the latest one is of another class.
 */
fun latestDialog(): androidx.appcompat.app.AlertDialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

/**
 * peekNextStartedActivity waits without consuming the intent, and nextStartedActivity then
 * consumes it. Successive calls therefore see successive starts, and the result is null if nothing
 * starts within about 5 s.
 */
fun nextStarted(activity: ItemsListActivity): Intent? {
    idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() {
        // Each test starts with full-text search off, so a typed query matches names only until
        // the full-text chip is tapped.
        PreferencesHelper.isFulltextSearchActive = false
    }

    @After
    fun tearDown() = closeMainScreens()

    @Test
    @Config(qualifiers = "w360dp-h300dp") // a screen that shows only part of the list
    fun listAToZListGridSwitchAndSideIndex() {
        val activity = startMainScreen()
        assertEquals(listOf("Anemia", "Asthma", "Diabetes", "Hypertension"), list(activity))

        // Touching "H" on the side index scrolls the list down to Hypertension.
        val index = activity.findViewById<SideIndexView>(R.id.side_index)
        val sections = activity.m_adapter!!.getSections()
        // This gives the middle of H's band when the index height is split evenly among the
        // sections (integer division). For example, with sections A, D, H and a height of 300, H
        // at index 2 gives (2 + 0.5) * 100 = 250.
        val y = (sections.indexOf("H") + 0.5f) * (index.height / sections.size)
        val now = SystemClock.uptimeMillis()
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, y, 0))
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, y, 0))
        // A fixed wait of about 5 s, so the scroll can finish.
        idleUntil { false }
        val manager = recycler(activity).layoutManager as LinearLayoutManager
        // Hypertension, at position 3, is the last item. A first visible position above 0 shows
        // that the list has scrolled rather than fitting whole.
        assertEquals(3, manager.findLastVisibleItemPosition())
        assertTrue(manager.findFirstVisibleItemPosition() > 0)

        // The check compares against the starting manager, not a fixed kind, so it holds whichever
        // of list or grid the screen starts in.
        val before = recycler(activity).layoutManager is GridLayoutManager
        shadowOf(activity).clickMenuItem(R.id.change_main_view)
        idleUntil { (recycler(activity).layoutManager is GridLayoutManager) != before }
        assertTrue((recycler(activity).layoutManager is GridLayoutManager) != before)
        idleUntil { list(activity).size == 4 }
        assertEquals(4, list(activity).size)
    }

    @Test
    fun searchByNameFromSearchViewAndSearchIntent() {
        val activity = startMainScreen()
        // Of the four sample names, only Asthma contains "ast".
        typeSearch(activity, "ast")
        assertList(activity, listOf("Asthma"))

        // An ACTION_SEARCH intent delivered to the running screen. Besides filtering the list, it
        // is expected to put the query into the search view.
        screens.last().newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "hyper"))
        assertList(activity, listOf("Hypertension"))
        assertEquals("hyper", searchView(activity).query.toString())

        // The name chip is the only filter on: a tap leaves it on.
        val filterName = activity.findViewById<com.google.android.material.chip.Chip>(R.id.root_filterName)
        tap(filterName)
        assertTrue(filterName.isChecked)
        assertList(activity, listOf("Hypertension"))
    }

    @Test
    fun fullTextChipInstallsTheModuleThenSearchesTheText() {
        val activity = startMainScreen()
        typeSearch(activity, "insulin")
        // A fixed wait, so a late result would still be seen before the check.
        idleUntil { false }
        assertFalse(list(activity).contains("Diabetes"))

        val chip = activity.findViewById<com.google.android.material.chip.Chip>(R.id.root_filterFulltext)
        // Per the test's name, the chip first installs a module, so its checked state can come
        // later than the tap.
        tap(chip)
        idleUntil { chip.isChecked }
        assertTrue(chip.isChecked)
        assertList(activity, listOf("Diabetes"))
        // The row shows the matching text under the title.
        assertTrue(row(activity, "Diabetes").findViewById<TextView>(R.id.text_view_definition).text.contains("insulin"))
    }

    @Test
    fun voiceSearchSearchesForTheSpokenText() {
        val activity = startMainScreen()
        val recognizer = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // Registers an activity for the recognition intent, so the request for it resolves in the
        // shadow package manager.
        shadowOf(activity.packageManager).addResolveInfoForIntent(recognizer, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "speech"; name = "Recognizer" }
        })
        shadowOf(activity).clickMenuItem(R.id.action_voice_search)
        val asked = nextStarted(activity)!!
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.action)

        // Returns the result as the recognizer would, with "diab" as its only recognised text.
        shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("diab")))
        assertList(activity, listOf("Diabetes"))
    }

    @Test
    fun categoriesOpenTheirArticlesAndBackReturns() {
        val activity = startMainScreen()
        // List -> grid -> categories.
        shadowOf(activity).clickMenuItem(R.id.change_main_view)
        shadowOf(activity).clickMenuItem(R.id.change_main_view)
        assertList(activity, listOf("Blood and circulation", "Breathing and metabolism"))

        // The tap goes to the category row's title view.
        tap(row(activity, "Blood and circulation").findViewById(R.id.textTitle))
        assertList(activity, listOf("Anemia", "Hypertension"))
        assertEquals("Blood and circulation", activity.findViewById<TextView>(R.id.root_category).text.toString())

        activity.onBackPressed() // what the system calls on Back
        // Back leaves the category's articles and returns to the categories, not to the whole
        // list.
        assertList(activity, listOf("Blood and circulation", "Breathing and metabolism"))
    }

    @Test
    fun starredArticlesAreListedInFavorites() {
        val activity = startMainScreen()
        // Each tap toggles the star on that row's article.
        tap(row(activity, "Asthma").findViewById(R.id.imgFavorite))
        tap(row(activity, "Hypertension").findViewById(R.id.imgFavorite))
        pickDrawer(activity, MENU_ID_FAVORITES)
        assertList(activity, listOf("Asthma", "Hypertension"))

        // Unstarring from the favorites list takes the article out on the next visit.
        tap(row(activity, "Asthma").findViewById(R.id.imgFavorite))
        // The favorites list is left and then picked again, so it is reloaded after the
        // unstarring.
        pickDrawer(activity, MENU_ID_ALL_ITEMS)
        assertList(activity, listOf("Anemia", "Asthma", "Diabetes", "Hypertension"))
        pickDrawer(activity, MENU_ID_FAVORITES)
        assertList(activity, listOf("Hypertension"))
    }

    @Test
    fun historyListsOpenedArticlesAndClearsAfterConfirmation() {
        val activity = startMainScreen()
        // History is filled straight through the repository, as if both articles had been opened.
        RepoItems.addHistoryByUrl("asthma")
        RepoItems.addHistoryByUrl("anemia")
        pickDrawer(activity, MENU_ID_HISTORY)
        assertList(activity, listOf("Anemia", "Asthma"))

        shadowOf(activity).clickMenuItem(R.id.clear_history)
        // Cancelling leaves the history as it was, which the reload below confirms.
        latestDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        pickDrawer(activity, MENU_ID_HISTORY)
        assertList(activity, listOf("Anemia", "Asthma"))

        shadowOf(activity).clickMenuItem(R.id.clear_history)
        // Confirming empties the shown list at once, without reopening it.
        latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertList(activity, emptyList())
        pickDrawer(activity, MENU_ID_HISTORY)
        // A fixed wait, because waiting for an empty list could end before a reload had put rows
        // back.
        idleUntil { false }
        assertEquals(emptyList<String>(), list(activity))
    }

    @Test
    fun watchLaterListsLinksRemovesOneAndClearsAll() {
        val activity = startMainScreen()
        // Three links are added. The list below expects them in the reverse of the order added,
        // each titled by the text after the last slash.
        RepoItems.addWatchLaterByLink("x-data://en.dbpedia.org/resource/Bronchus")
        RepoItems.addWatchLaterByLink("x-data://en.dbpedia.org/resource/Hemoglobin")
        RepoItems.addWatchLaterByLink("x-data://diabetes")
        pickDrawer(activity, MENU_ID_WATCH_LATER)
        assertList(activity, listOf("diabetes", "Hemoglobin", "Bronchus"))
        val hemoglobin = row(activity, "Hemoglobin")
        // The title's right edge meets the delete icon's left edge, with no gap and no overlap.
        assertEquals(hemoglobin.findViewById<View>(R.id.imageView_del).left, hemoglobin.findViewById<View>(R.id.text_view_title).right)

        // The row is looked up again, because the layout above may have rebound the views.
        tap(row(activity, "Hemoglobin").findViewById(R.id.imageView_del))
        assertList(activity, listOf("diabetes", "Bronchus"))

        // The same clear menu item serves the watch-later list, behind the same confirmation
        // dialog.
        shadowOf(activity).clickMenuItem(R.id.clear_history)
        latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertList(activity, emptyList())
    }

    @Test
    fun drawerItemsOpenWhatTheyName() {
        val activity = startMainScreen()
        // Each call consumes the start it waits for, so every drawer pick is checked against only
        // the activity it started.
        fun opened(id: Long): Intent? = pickDrawer(activity, id).let { nextStarted(activity) }

        assertEquals(AboutActivity::class.java.name, opened(MENU_ID_ABOUT)!!.component!!.className)
        assertEquals(SettingsActivity::class.java.name, opened(MENU_ID_SETTINGS)!!.component!!.className)
        assertEquals(QAActivity::class.java.name, opened(MENU_ID_QA_JOURNAL)!!.component!!.className)
        assertEquals(PremiumBayActivity::class.java.name, opened(MENU_ID_PAY)!!.component!!.className)
        assertEquals(Intent.ACTION_VIEW, opened(MENU_ID_GP_OUR)!!.action)
        val share = opened(MENU_ID_SHARE)!!
        // The share item starts a chooser whose wrapped intent (EXTRA_INTENT) is the ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        val email = opened(MENU_ID_SEND_EMAIL)!!
        assertEquals(Intent.ACTION_CHOOSER, email.action)

        // These two items show fragments on this screen instead of starting activities.
        pickDrawer(activity, MENU_ID_SEARCH_BY_IMAGE_SERVICE)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("SearchByImageDialog"))
        pickDrawer(activity, MENU_ID_AWARD_DIALOG)
        idleUntil { activity.supportFragmentManager.fragments.any { it is AwardScreen } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is AwardScreen })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun firstStartWithoutPremiumShowsTheAwardScreenAndABanner() {
        resetAds()
        MyApplication.get().remoteConfig.load()
        val activity = startMainScreen(firstStart = true)
        // premium off: the consent form, the privacy policy (accepted), the route dialog and the ads
        val frame = activity.findViewById<ViewGroup>(R.id.adsFrame)
        // The banner and the award screen are waited for together, since either may appear first.
        idleUntil { frame.childCount > 0 && activity.supportFragmentManager.fragments.any { it is AwardScreen } }
        assertTrue(frame.getChildAt(0) is AdView)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ads_close_view).visibility)
        assertTrue(activity.supportFragmentManager.fragments.any { it is AwardScreen })
        // "Remove ads" opens the premium offer
        activity.findViewById<View>(R.id.ads_close_view).performClick()
        assertEquals(PremiumBayActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    /**
     * True only when each of the three unique work names, reminder_1_ to reminder_3_ with the same
     * suffix, has exactly one work entry. get() blocks on the query's future.
     */
    private fun remindersEnqueued(activity: ItemsListActivity) = (1..3).all {
        val name = "reminder_${it}_com.soft24hours.dictionaries.dictionary23"
        WorkManager.getInstance(activity).getWorkInfosForUniqueWork(name).get().size == 1
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aLaterStartWithoutPremiumShowsABannerAndEnqueuesTheReminders() {
        resetAds()
        val activity = startMainScreen()
        val frame = activity.findViewById<ViewGroup>(R.id.adsFrame)
        idleUntil { frame.childCount > 0 }
        assertTrue(frame.getChildAt(0) is AdView)
        // On a later start the notification permission is already granted, so the reminders are
        // expected without any dialog.
        assertTrue(remindersEnqueued(activity))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun withEveryAdNetworkFailingTheCrossPromoBannerShowsAndTheDrawerStillWorks() {
        resetAds()
        // Both ad networks fail every load, so only the app's own cross-promotion can fill the
        // banner space.
        MobileAds.failLoads = true
        Appodeal.failLoads = true
        StaticData.linkIdsClicked = mutableSetOf(3) // the image banner was clicked before, so a text one shows
        val activity = startMainScreen()
        val promo = activity.findViewById<View>(R.id.crossPromoTextView)
        // Waits for both the promo text to be shown and the text banner to be placed in the ad
        // frame.
        idleUntil { promo.isShown && activity.findViewById<View>(R.id.adsItemTextView) != null }
        assertTrue(promo.isShown)
        assertNotNull(activity.findViewById<ViewGroup>(R.id.adsFrame).findViewById<TextView>(R.id.adsItemTextView))

        // The text banner's animation leaves the screen's own work running.
        pickDrawer(activity, MENU_ID_AWARD_DIALOG)
        idleUntil { activity.supportFragmentManager.fragments.any { it is AwardScreen } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is AwardScreen })
    }

    @Test
    fun aTappedCrossPromoBannerIsFollowedByOneBannerThatWaitsForItsTimeout() {
        resetAds()
        MobileAds.failLoads = true
        Appodeal.failLoads = true
        StaticData.linkIdsClicked = mutableSetOf(3) // only the text banners are offered
        val activity = startMainScreen()
        val frame = activity.findViewById<ViewGroup>(R.id.adsFrame)
        idleUntil { frame.findViewById<View>(R.id.adsItemTextView) != null }
        // Counts only the banners added to the frame after the first text banner is in place.
        var added = 0
        frame.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { added++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })

        // A tap on the frame stands for a tap on the banner it holds.
        tap(frame)
        repeat(200) { // 10 s of the main looper's clock, well under the 30 s timeout
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // At most one new banner may appear in those 10 s of looper clock.
        assertTrue("$added banners added", added <= 1)
    }

    @Test
    fun grantingTheNotificationPermissionEnqueuesTheReminders() {
        resetAds()
        // A first start, so the award screen shows and the notification permission is not yet
        // granted.
        val activity = startMainScreen(firstStart = true)
        idleUntil { activity.supportFragmentManager.fragments.any { it is AwardScreen } }
        (activity.supportFragmentManager.fragments.first { it is AwardScreen } as AwardScreen).dismiss()
        // The motivational dialog: Continue asks the system.
        val cont = activity.getString(R.string.continue_button)
        // The permission dialog is recognised by its positive button's text. The as? cast gives
        // null for other dialogs instead of throwing while the wait goes on.
        idleUntil { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.text == cont }
        latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        // Nothing is enqueued while the request is still unanswered.
        assertFalse(remindersEnqueued(activity))

        // The shadow is granted the permission before the result is delivered, so the permission
        // state the screen reads matches the granted result it receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(remindersEnqueued(activity))
    }

    @Test
    fun rowsAndEventsOpenTheDetailScreen() {
        val activity = startMainScreen()
        tap(row(activity, "Diabetes").findViewById(R.id.textTitle))
        val byRow = nextStarted(activity)!!
        assertEquals(DetailActivity::class.java.name, byRow.component!!.className)
        // A default of 0 makes a missing item_id fail the check; the Diabetes row carries id 3.
        assertEquals(3, byRow.getIntExtra("item_id", 0))

        // Each sticky event is picked up by the screen, which is registered on the bus, and leads
        // to a start that nextStarted then consumes in turn.
        EventBus.getInstance().postSticky(EventLaunchDetailById(2))
        assertEquals(2, nextStarted(activity)!!.getIntExtra("item_id", 0))
        EventBus.getInstance().postSticky(EventLaunchDetailByUrl("anemia"))
        assertEquals("anemia", nextStarted(activity)!!.getStringExtra("url"))
        EventBus.getInstance().postSticky(EventLaunchFromLink(TypeLink.INNER_LINK, "hypertension"))
        assertEquals("hypertension", nextStarted(activity)!!.getStringExtra("url"))
    }
}
