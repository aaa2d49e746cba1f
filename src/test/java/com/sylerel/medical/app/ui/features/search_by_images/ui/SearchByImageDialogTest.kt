/*
 * Tests the search-by-image dialog opened from the main screen against the local server: picking
 * from the gallery, taking a photo, failure messages, and the rewarded step before the scanner is
 * active. open() resets the ads and FileProvider's cached roots, starts the main screen and the
 * server, taps the photo button and keeps the dialog. Each test then feeds in an image through a
 * faked activity result and runs the main looper until the search ends. tearDown dismisses the
 * dialog before stopping the server. Pictures are drawn as PNG files in the cache folder and
 * handed over through the app's FileProvider.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.pump
import com.sylerel.medical.app.ads.resetAds
import com.sylerel.medical.app.ads.settle
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.features.qa_service.startQAServer
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.mainscreen.startMainScreen
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.localserver.LocalServer
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Search by image from the main screen against the local server; images are really encoded. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class SearchByImageDialogTest {
    /**
     * Set by open(), which each test calls first; tearDown relies on these being set.
     */
    private lateinit var server: LocalServer
    private lateinit var activity: ItemsListActivity
    private lateinit var dialog: SearchByImageDialog

    /**
     * adsDisabled goes only to the server; the ads are reset before anything starts.
     */
    private fun open(adsDisabled: Boolean = true) {
        resetAds()
        // FileProvider keeps its roots for the process; each test has its own data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        activity = startMainScreen()
        server = startQAServer(adsDisabled)
        activity.findViewById<View>(R.id.buttonSearchByPhoto).performClick()
        // settle() runs pending work so the dialog fragment is added before it is looked up by
        // tag.
        settle()
        dialog = activity.supportFragmentManager.findFragmentByTag("SearchByImageDialog") as SearchByImageDialog
    }

    @After
    fun tearDown() {
        // Dismissing and settling first lets the dialog close while the server is still up.
        dialog.dismiss()
        settle()
        server.stop()
    }

    /**
     * Finds views inside the dialog's own view, not the activity's; the view type is inferred at
     * each call.
     */
    private fun <T : View> view(id: Int): T = dialog.requireView().findViewById(id)

    /** A white picture with an oval of the colour, as a content URI of the app's FileProvider. */
    private fun picture(colour: Int): Uri {
        // A 64×64 picture with an oval inset by 8 pixels on each side, so the colour covers the
        // centre and the edges stay white.
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawOval(8f, 8f, 56f, 56f, Paint().apply { color = colour })
        }
        // Named after the colour int, so pictures of the same colour overwrite one file in
        // cache/images.
        val file = File(File(activity.cacheDir, "images").apply { mkdirs() }, "picked_$colour.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A content URI, as a picker or camera would hand over, rather than a file path.
        return FileProvider.getUriForFile(activity, "com.soft24hours.dictionaries.dictionary23.fileprovider", file)
    }

    /** Taps the gallery button and answers the picker as the system would (null: cancelled). */
    private fun pick(uri: Uri?) {
        view<View>(R.id.button_upload).performClick()
        settle()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The gallery button must launch ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(
            request.intent, if (uri != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, uri?.let { Intent().setData(it) }
        )
        settle()
    }

    /** Runs the main looper (its clock too: the search waits on it) until the search ends with results or a message. */
    private fun waitWhileSearching() {
        // Up to 400 rounds of 50 ms clock plus 50 ms of sleep. If the search never ends, this
        // simply returns and the caller's assertions decide.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val shown = message() != null || (view<RecyclerView>(R.id.results_list).adapter?.itemCount ?: 0) > 0
            // Ends only when the progress bar is hidden and either a message or at least one
            // result is shown.
            if (view<View>(R.id.progress_bar).visibility != View.VISIBLE && shown) return
            Thread.sleep(50)
        }
    }

    private fun startSearch() {
        view<View>(R.id.button_start_search).performClick()
        settle()
        waitWhileSearching()
    }

    /** The names in the result list, in order. */
    private fun results(): List<String> {
        val list = view<RecyclerView>(R.id.results_list)
        // Exact 720 width and a height of at most 1280. Laying out at the measured height makes
        // RecyclerView create the rows read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_text_view).text.toString() }
    }

    /**
     * Null when the message view is not visible.
     */
    private fun message() = view<TextView>(R.id.text_message).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun pickedImageFindsTheArticleOfItsColourAndOpensIt() {
        open()
        pick(picture(Color.rgb(0x2E, 0x7D, 0x32)))
        assertEquals(View.VISIBLE, view<View>(R.id.image_preview).visibility)
        startSearch()
        assertEquals("Diabetes", results().first())

        // Drains earlier started activities so the next one read is the one the row tap starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the result list's tap debounce
        view<RecyclerView>(R.id.results_list).getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component?.className)
        // The first result's article opens with item_id 3.
        assertEquals(3, opened.getIntExtra("item_id", -1))
    }

    @Test
    fun photoTakenWithTheCameraIsSearched() {
        open()
        // The CAMERA permission is granted before the capture tap.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        view<View>(R.id.button_capture).performClick()
        settle()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The camera writes the photo to the FileProvider URI it was given.
        @Suppress("DEPRECATION")
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openInputStream(picture(Color.rgb(0xC6, 0x28, 0x28)))!!.use { input ->
            activity.contentResolver.openOutputStream(output)!!.use { input.copyTo(it) }
        }
        // The result carries no data intent, since the photo is already in the output URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        settle()
        startSearch()
        assertEquals("Anemia", results().first())
    }

    @Test
    fun noImageOrAFailedUploadShowsItsMessage() {
        open()
        pick(null)
        assertEquals(activity.getString(R.string.image_has_not_selected), message())
        // With nothing picked, the search button stays disabled.
        assertFalse(view<View>(R.id.button_start_search).isEnabled)

        pick(picture(Color.BLUE))
        // Stopping the server after the pick makes the upload fail.
        server.stop()
        startSearch()
        assertTrue(message()!!.startsWith(activity.getString(R.string.label_search_by_image_upload_error)))
        assertTrue(results().isEmpty())
        // The image stays, so the search can be retried.
        assertTrue(view<View>(R.id.button_start_search).isEnabled)
    }

    @Test
    fun inactiveScannerOffersTheRewardedVideoFirst() {
        open(adsDisabled = false)
        // Ads are initialised for the activity before the pick, with the server's ads left on.
        pump { AdsManager.adsManagerInstance.init(activity) }
        settle()
        pick(picture(Color.rgb(0xEF, 0x6C, 0x00)))
        view<View>(R.id.button_start_search).performClick()
        settle()
        // Instead of searching, the tap shows an AlertDialog, and the progress bar stays hidden.
        val rewarded = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(View.GONE, view<View>(R.id.progress_bar).visibility)

        // Advances the clock 2 s before tapping the dialog's positive button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rewarded.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        waitWhileSearching()
        assertEquals("Hypertension", results().first())
        // After the rewarded step, the search runs and the scanner is marked active.
        assertTrue(PreferencesHelper.isScannerActive(activity))
    }
}
