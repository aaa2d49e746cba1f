/*
 * Queries the reference content provider through ContentResolver URIs: titles, categories, name
 * and full-text search, favorites, history and watch later. It also tests Detail, RepoImages and
 * RepoItems lookups against the same data. The helpers rows and search flatten each cursor row
 * into "value/TypeRowId", so one list comparison checks both the text and the row type.
 * StaticData.lang is set to "en" before each test so the English content is used.
 */
package com.sylerel.medical.app.data.databases

import android.content.ContentUris
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.sylerel.medical.app.data.contracts.RefContentContract
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.History
import com.sylerel.medical.app.data.models.RepoImages
import com.sylerel.medical.app.data.models.StaticData
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RefContentProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val resolver: ContentResolver get() = context.contentResolver

    @Before
    fun setUp() {
        StaticData.lang = "en"
    }

    /** Column [column] of every row, with the TypeRowId of the rows. */
    private fun rows(uri: Uri, column: Int = 1): List<String> = resolver.query(uri, null, null, null, null)!!.use { c ->
        List(c.count) { c.moveToPosition(it); c.getString(column) + "/" + c.getInt(c.getColumnIndex("TypeRowId")) }
    }

    /**
     * Both search modes use CONTENT_SEARCH_URI; the mode is chosen by which parameter name carries
     * the value "1".
     */
    private fun search(filter: String, param: String): List<String> = rows(
        RefContentContract.Titles.CONTENT_SEARCH_URI.buildUpon()
            .appendQueryParameter(RefContentContract.SEARCH_FILTER, filter).appendQueryParameter(param, "1").build()
    )

    @Test
    fun aRowWithAnEmptyNameKeepsTheWholeList() {
        // The first row's Name is empty.
        val cursor = android.database.MatrixCursor(arrayOf("_id", "Name")).apply { addRow(arrayOf(1, "")); addRow(arrayOf(2, "Asthma")) }
        val wrapper = InMemoryCursorWrapper(cursor)
        assertEquals(2, wrapper.getCount())
        // The empty name does not drop a row: the count stays 2 and Asthma, at position 1, opens
        // section 'A'.
        assertEquals(listOf('#' to 0, '0' to 0, 'A' to 1), wrapper.sections)
    }

    @Test
    fun titlesAndCategories() {
        // Plain titles carry TypeRowId 0.
        assertEquals(listOf("Anemia/0", "Asthma/0", "Diabetes/0", "Hypertension/0"), rows(RefContentContract.Titles.CONTENT_TITLES_URI))
        val categories = RefContentContract.Titles.CONTENT_CATEGORIES_URI.buildUpon()
        // CATEGORY_ID 0 lists category rows, which carry TypeRowId 6.
        assertEquals(
            listOf("Blood and circulation/6", "Breathing and metabolism/6"),
            rows(categories.appendQueryParameter(RefContentContract.CATEGORY_ID, "0").build())
        )
        // CATEGORY_ID 1 lists the titles in that category.
        assertEquals(
            listOf("Anemia/0", "Hypertension/0"),
            rows(RefContentContract.Titles.CONTENT_CATEGORIES_URI.buildUpon().appendQueryParameter(RefContentContract.CATEGORY_ID, "1").build())
        )
    }

    @Test
    fun searchByNameAndFullText() {
        // Upper-case "ASTH" still finds Asthma, so name search does not depend on case.
        assertEquals(listOf("Asthma/0"), search("ASTH", RefContentContract.SEARCH_BY_NAME))
        // a misspelt name is searched again with the spelling suggestions
        assertEquals(listOf("Diabetes/0"), search("diabtes", RefContentContract.SEARCH_BY_NAME))
        // no full-text hits before the index is installed
        assertEquals(emptyList<String>(), search("oxygen", RefContentContract.SEARCH_BY_FULLTEXT))

        // Installing the full-text index is a flow of progress items; the last item must report
        // completion with an empty error, after which no install is needed.
        assertTrue(RepoItems.needInstallOrUpgradeFts())
        val progress = runBlocking { RepoItems.installOrUpgradeFts().toList() }
        assertTrue(progress.last().isComplete && progress.last().error.isEmpty())
        assertEquals(false, RepoItems.needInstallOrUpgradeFts())

        // Full-text hits carry TypeRowId 1, unlike name hits, and the misspelt "insulen" still
        // finds Diabetes.
        assertEquals(listOf("Anemia/1"), search("oxygen", RefContentContract.SEARCH_BY_FULLTEXT))
        assertEquals(listOf("Diabetes/1"), search("insulen", RefContentContract.SEARCH_BY_FULLTEXT))
        resolver.query(RefContentContract.Titles.CONTENT_SEARCH_URI.buildUpon()
            .appendQueryParameter(RefContentContract.SEARCH_FILTER, "kidney").appendQueryParameter(RefContentContract.SEARCH_BY_FULLTEXT, "1").build(),
            null, null, null, null)!!.use { c ->
            assertEquals(2, c.count)
            c.moveToFirst()
            assertTrue(c.getString(2), c.getString(2).contains("<b>kidney"))
        }
    }

    @Test
    fun favoritesHistoryAndWatchLater() {
        // Id 3 is Diabetes: it is one of the two favorites listed below, and the other one,
        // Asthma, is added by name.
        val favorite = ContentUris.withAppendedId(RefContentContract.Favorite.CONTENT_FAVORITE_URI, 3)
        resolver.insert(favorite, null)
        RepoItems.addFavorite("asthma")
        assertEquals(listOf("Asthma/0", "Diabetes/0"), rows(RefContentContract.Titles.CONTENT_FAVORITES_URI))
        resolver.delete(favorite, null, null)
        // After the delete, the favorite URI's first column reads 0 for id 3.
        assertEquals(0, resolver.query(favorite, null, null, null, null)!!.use { it.moveToFirst(); it.getInt(0) })

        History.add2history(context, 2)
        History.add2history(context, 4)
        // History lists the newest entry first: id 4 (Hypertension) was added after id 2 (Asthma).
        assertEquals(listOf("Hypertension/0", "Asthma/0"), rows(RefContentContract.History.CONTENT_HISTORY_URI))
        RepoItems.db.clearHistory()
        assertEquals(emptyList<String>(), rows(RefContentContract.History.CONTENT_HISTORY_URI))

        val video = "x-data://video/2/Using an inhaler"
        var done = 0
        // The first toggle adds the video and the second removes it; done counts the success
        // callbacks, and the error callback rethrows so a failure ends the test.
        runBlocking { RepoItems.toggleWatchLater(video, { done++ }, { throw it }) }
        RepoItems.addWatchLaterByLink("x-data://diabetes")
        // Watch-later rows carry TypeRowId 4 and list the newest first, so the diabetes link added
        // after the video comes first.
        assertEquals(listOf("x-data://diabetes/4", "$video/4"), rows(RefContentContract.WatchLater.CONTENT_WATCH_LATER_URI))
        runBlocking { RepoItems.toggleWatchLater(video, { done++ }, { throw it }) }
        assertEquals(2, done)
        assertEquals(listOf("x-data://diabetes/4"), rows(RefContentContract.WatchLater.CONTENT_WATCH_LATER_URI))
    }

    @Test
    fun detailByIdAndByUrl() {
        val detail = Detail(context, Bundle().apply { putInt("item_id", 1) })
        // An empty error and the name Anemia show that item_id 1 was loaded.
        assertEquals("" to "Anemia", detail.error to detail.name)
        assertEquals("file:///android_asset/m/en/images/1.png", detail.mainImage)
        val videos = runBlocking { RepoItems.getListVideoLinks(detail.id) }
        assertEquals(listOf("file:///android_asset/m/en/video/1.png"), videos.map { it.previewWebP })
        val html = detail.getHTML(context, videos)
        assertTrue(html.contains("x-data://hypertension") && html.contains("fun:open_video/sample00001"))

        val byUrl = Detail(context, Bundle().apply { putString("url", "x-data://hypertension") })
        // Looking up by url resolves to the same id 4 that the history list shows as Hypertension.
        assertEquals(4, byUrl.id)
        // An unknown url does not throw; it leaves a non-empty error on the Detail.
        assertTrue(Detail(context, Bundle().apply { putString("url", "unknown") }).error.isNotEmpty())

        assertEquals(2, RepoImages.getImagesInfo4Item(context, 1).size)
        val link = runBlocking { RepoItems.getLinkInfo("x-data://en.dbpedia.org/resource/Hemoglobin") }!!
        assertEquals("https://en.wikipedia.org/wiki/Hemoglobin", link.externalUrl)
        assertEquals(104, runBlocking { RepoItems.getTitleByEntityId(104) }.entityId)
        assertEquals("Hypertension", runBlocking { RepoItems.getTitleByEntityId(104) }.name)
        // An unknown id gives back a title with id -1 instead of null.
        assertEquals(-1, runBlocking { RepoItems.getTitleById(99) }.id)
    }
}
