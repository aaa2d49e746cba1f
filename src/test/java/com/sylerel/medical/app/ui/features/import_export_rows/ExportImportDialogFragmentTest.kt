/*
 * Tests the export/import dialog of the main screen's lists. openDialog starts the main screen,
 * selects a list in the drawer and opens the dialog from the menu. It also backs a content URI
 * with a temp file through the shadow content resolver. pick taps export or import, answers the
 * document picker with that URI, and waits for a final status text. The tests round-trip
 * favorites, history and watch-later lists, stop an export flow early, and feed bad files to the
 * import.
 */
package com.sylerel.medical.app.ui.features.import_export_rows

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.data.dictionary.exportListFlow
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.databases.TypeExport
import com.sylerel.medical.app.data.models.Favorite
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.mainscreen.assertList
import com.sylerel.medical.app.ui.mainscreen.idleUntil
import com.sylerel.medical.app.ui.mainscreen.list
import com.sylerel.medical.app.ui.mainscreen.startMainScreen
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.function.Supplier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExportImportDialogFragmentTest {
    /**
     * One file per test instance, written by export and read by import. It is deleted when the JVM
     * exits.
     */
    private val file = File.createTempFile("favorites", ".txt").apply { deleteOnExit() }
    /**
     * No real provider serves this URI; only the suppliers registered with the shadow resolver
     * answer it.
     */
    private val uri = Uri.parse("content://documents.example/favorites.txt")

    /** The favorites (or [menuId]) screen with its export/import dialog open from the menu. */
    private fun openDialog(menuId: Long = BaseItemListActivity.MENU_ID_FAVORITES): Pair<ItemsListActivity, ExportImportDialogFragment> {
        val activity = startMainScreen()
        // Passing true fires the drawer item's click, so the screen switches to that list before
        // the menu is used.
        activity.findViewById<MaterialDrawerSliderView>(R.id.maindrawer).setSelection(menuId, true)
        shadowOf(activity).clickMenuItem(R.id.action_export_import_lists)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("ExportImportDialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("ExportImportDialogFragment") as ExportImportDialogFragment
        val resolver = shadowOf(activity.contentResolver)
        // Each write opens a new FileOutputStream, which truncates the file, so an export replaces
        // the previous content.
        resolver.registerOutputStreamSupplier(uri, Supplier { FileOutputStream(file) })
        resolver.registerInputStreamSupplier(uri, Supplier { FileInputStream(file) })
        return activity to dialog
    }

    /** Taps [button] and answers the document picker it opens with [uri]; returns the status text. */
    private fun pick(activity: ItemsListActivity, dialog: ExportImportDialogFragment, button: Int, action: String): String {
        // The status is emptied first so the wait below cannot end on an older result.
        val status = dialog.requireView().findViewById<TextView>(R.id.textExportImportStatus).apply { text = "" }
        dialog.requireView().findViewById<android.view.View>(button).performClick()
        // The picker intent's action tells the two buttons apart: CREATE_DOCUMENT for export,
        // OPEN_DOCUMENT for import.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, picker.intent.action)
        // Hands back RESULT_OK with the URI as data, as a document picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Progress texts contain " of ". The wait ends on the first non-empty status without it,
        // taken as the final text.
        idleUntil { status.text.isNotEmpty() && !status.text.contains(" of ") }
        return status.text.toString()
    }

    @Test
    fun exportTwoFavoritesAndImportThemIntoTheEmptiedList() {
        RepoItems.addFavorite("anemia")
        RepoItems.addFavorite("diabetes")
        val (activity, dialog) = openDialog()

        assertEquals(activity.getString(R.string.export_import_success), pick(activity, dialog, R.id.buttonExport, Intent.ACTION_CREATE_DOCUMENT))
        // Two favorites export as three lines.
        assertEquals(3, file.readLines().size)

        // Toggling items 1 and 3 removes both favorites, as the zero count below shows.
        listOf(1, 3).forEach { Favorite.toggleFavorite(activity, it) }
        assertEquals(0, RepoItems.favoritesUrls()!!.use { it.count })
        assertEquals(activity.getString(R.string.export_import_success), pick(activity, dialog, R.id.buttonImport, Intent.ACTION_OPEN_DOCUMENT))
        assertEquals(2, RepoItems.favoritesUrls()!!.use { it.count })
        // The list on screen refreshes after the import, so it is awaited before the check.
        idleUntil { list(activity) == listOf("Anemia", "Diabetes") }
        assertEquals(listOf("Anemia", "Diabetes"), list(activity))
    }

    @Test
    fun anExportWhoseCollectorStopsAfterTheFirstRowEndsQuietly() {
        listOf("anemia", "diabetes").forEach { RepoItems.addFavorite(it) }
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.contentResolver).registerOutputStreamSupplier(uri, Supplier { FileOutputStream(file) })
        // first() stops collecting after the first value. The export must have emitted progress
        // for row 1 of 2 and end without an error.
        val first = runBlocking { exportListFlow(context, uri, TypeExport.FAVORITES).first() }
        assertEquals(ExportImportDialogFragment.ProgressStatus.InProgress(1, 2), first)
    }

    @Test
    fun historyExportThenImportKeepsItsOrder() {
        // Added in the order asthma, anemia, diabetes, the history shows the newest first.
        listOf("asthma", "anemia", "diabetes").forEach { RepoItems.addHistoryByUrl(it) }
        val (activity, dialog) = openDialog(BaseItemListActivity.MENU_ID_HISTORY)
        assertList(activity, listOf("Diabetes", "Anemia", "Asthma"))
        assertEquals(activity.getString(R.string.export_import_success), pick(activity, dialog, R.id.buttonExport, Intent.ACTION_CREATE_DOCUMENT))

        // The history is cleared directly in the repository. The import must then restore the same
        // order.
        MyApplication.get().repoData.value.clearHistory()
        assertEquals(activity.getString(R.string.export_import_success), pick(activity, dialog, R.id.buttonImport, Intent.ACTION_OPEN_DOCUMENT))
        assertList(activity, listOf("Diabetes", "Anemia", "Asthma"))
    }

    @Test
    fun watchLaterExportThenImportKeepsItsOrder() {
        // Watch-later titles come from the link's last segment, so "diabetes" stays lowercase.
        listOf("x-data://en.dbpedia.org/resource/Bronchus", "x-data://diabetes").forEach { RepoItems.addWatchLaterByLink(it) }
        val (activity, dialog) = openDialog(BaseItemListActivity.MENU_ID_WATCH_LATER)
        assertList(activity, listOf("diabetes", "Bronchus"))
        assertEquals(activity.getString(R.string.export_import_success), pick(activity, dialog, R.id.buttonExport, Intent.ACTION_CREATE_DOCUMENT))

        MyApplication.get().repoData.value.clearWatchLaterList()
        assertEquals(activity.getString(R.string.export_import_success), pick(activity, dialog, R.id.buttonImport, Intent.ACTION_OPEN_DOCUMENT))
        assertList(activity, listOf("diabetes", "Bronchus"))
    }

    @Test
    fun importOfABadFileReportsTheError() {
        val (activity, dialog) = openDialog()
        // A file with a first line only fails with a message starting with text_import_error.
        file.writeText("3\n")
        assertTrue(pick(activity, dialog, R.id.buttonImport, Intent.ACTION_OPEN_DOCUMENT).startsWith(activity.getString(R.string.text_import_error)))
        // An unparseable row is reported as text_error_incorrect followed by the row itself.
        file.writeText("2\nnot a line\n")
        assertEquals(activity.getString(R.string.text_error_incorrect) + " not a line", pick(activity, dialog, R.id.buttonImport, Intent.ACTION_OPEN_DOCUMENT))
        // The row's leading 8 is reported as language code ja, while the app needs en.
        file.writeText("2\n8, source://com.soft24hours.dictionaries.dictionary23/anemia\n")
        val japanese = pick(activity, dialog, R.id.buttonImport, Intent.ACTION_OPEN_DOCUMENT)
        assertEquals(activity.getString(R.string.text_error_incorrect) + " incorrect language code: ja, need: en", japanese)
    }
}
