/*
 * Answers content-resolver calls for the reference database. A static UriMatcher maps each URI to
 * a code, and query runs that code's SQL on the database the application's helper opens. insert
 * and delete change favorites and history, then notify observers of the URI. List queries add a
 * constant TypeRowId column so a list can tell row kinds apart. search builds its result in memory
 * from two passes, a name search over titles and a full-text search over a separate FTS database,
 * and retries each with spelling suggestions when it finds nothing.
 */
package com.sylerel.medical.app.data.databases

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.data.dictionary.SpellcheckQueryLambda
import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.contracts.RefContentContract
import com.sylerel.medical.app.data.contracts.RefContentContract.Tables
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.mainscreen.widgets.TypeRow
import com.sylerel.medical.app.utils.TermFormatter
import io.requery.android.database.sqlite.SQLiteDatabase

/**
 * Serves the reference content under RefContentContract's paths. List rows carry TypeRowId and
 * are read by position: titles (_id, Name, Ext, SmallId, is_favorites), full-text hits with the
 * matching text after Name, watch-later links (_id, Url, Type, Abstract, MainImage, ExternalUrl),
 * categories (_id, Name).
 */
class RefContentProvider : ContentProvider() {

    /**
     * A getter, so every use asks the application's helper to open the database again; the
     * provider keeps no handle of its own.
     */
    private val db: SQLiteDatabase get() = MyApplication.get().repoData.value.openDataBase()

    /**
     * Nothing is opened here; the database is first reached by the first call that uses db.
     */
    override fun onCreate(): Boolean = true

    /**
     * Single-row paths answer the item type and unmatched URIs answer null. Every other matched
     * path, HISTORY_ITEM included, answers the directory type.
     */
    override fun getType(uri: Uri): String? = when (matcher.match(uri)) {
        DETAIL, DETAIL_BY_URL, TITLE, FAVORITE -> RefContentContract.CONTENT_ITEM_TYPE
        -1 -> null
        else -> RefContentContract.CONTENT_TYPE
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        // Empty when the URI has no path; only the single-row codes below read it.
        val id = uri.lastPathSegment ?: ""
        return when (matcher.match(uri)) {
            // Titles sorted by lowerStr(Name), each tagged with the basic row type.
            TITLES -> db.query("$TITLE_COLUMNS, ${TypeRow.basicType.id} AS TypeRowId FROM ${Tables.RefContent} ORDER BY lowerStr(Name)")
            FAVORITES -> db.query("$TITLE_COLUMNS, ${TypeRow.basicType.id} AS TypeRowId FROM ${Tables.Favorites} WHERE is_favorites > 0 ORDER BY lowerStr(Name)")
            // Newest visit first, and rows with the same Date fall back to the newer history _id.
            // The inner join drops history rows whose ItemId has no title.
            HISTORY -> db.query(
                "SELECT d._id, d.Name, d.Ext, d.SmallId, d.is_favorites, ${TypeRow.basicType.id} AS TypeRowId " +
                    "FROM ${Tables.History} h JOIN ${Tables.RefContent} d ON d._id = h.ItemId ORDER BY h.Date DESC, h._id DESC"
            )
            // Same newest-first order as history; the join drops entries whose LinkId has no row
            // in links.
            WATCH_LATER -> db.query(
                "SELECT l._id, l.Url, l.Type, l.Abstract, l.MainImage, l.ExternalUrl, ${TypeRow.WATCH_LATER.id} AS TypeRowId " +
                    "FROM ${Tables.WATCH_LATER} w JOIN links l ON l._id = w.LinkId ORDER BY w.Date DESC, w._id DESC"
            )
            CATEGORIES -> {
                // A missing or non-numeric category_id reads as 0. For example, 7 lists the titles
                // of category 7, while "abc" or -3 lists the categories themselves.
                val categoryId = uri.getQueryParameter(RefContentContract.CATEGORY_ID)?.toIntOrNull() ?: 0
                if (categoryId > 0) {
                    db.query(
                        "$TITLE_COLUMNS, ${TypeRow.basicType.id} AS TypeRowId FROM ${Tables.RefContent} WHERE CategoryId = ? ORDER BY lowerStr(Name)",
                        arrayOf(categoryId)
                    )
                } else {
                    // Category rows carry only _id and Name, with the category-view row type.
                    db.query("SELECT _id, Name, ${TypeRow.CATEGORY_VIEW.id} AS TypeRowId FROM categories ORDER BY lowerStr(Name)")
                }
            }
            // One row with the flag, or none when the id is unknown.
            FAVORITE -> db.query("SELECT is_favorites FROM ${Tables.Favorites} WHERE _id = ?", arrayOf(id))
            TITLE -> db.query("$TITLE_COLUMNS FROM ${Tables.RefContent} WHERE _id = ?", arrayOf(id))
            DETAIL -> db.query("$DETAIL_COLUMNS WHERE _id = ?", arrayOf(id))
            // The single path segment is the article's Url, already decoded by lastPathSegment.
            DETAIL_BY_URL -> db.query("$DETAIL_COLUMNS WHERE Url = ?", arrayOf(id))
            // The article's HTML blocks in Position order, as Detail reads them into its page.
            BLOCK_CONTENT -> db.query("SELECT Content FROM ${Tables.Blocks} WHERE ItemId = ? ORDER BY Position", arrayOf(id))
            LIST_IMAGES_4_ITEM -> db.query(
                "SELECT urlSmall, urlFull, urlDescription FROM ${Tables.URLIMAGE} WHERE ItemId = ? ORDER BY _id",
                arrayOf(id.toInt() - BuildConfig.URL_IAMGE_DELTA)
            )
            // Each flag only tests that its parameter is present; its value, even an empty one, is
            // ignored.
            SEARCH -> search(
                uri.getQueryParameter(RefContentContract.SEARCH_FILTER) ?: "",
                uri.getQueryParameter(RefContentContract.SEARCH_BY_NAME) != null,
                uri.getQueryParameter(RefContentContract.SEARCH_BY_FULLTEXT) != null
            )
            else -> throw IllegalArgumentException("Unknown uri: $uri")
        }
    }

    /**
     * Titles whose name holds the filter, then (when asked and installed) articles whose text
     * matches it. Where a search finds nothing, it is run again with the spelling suggestions for
     * its words.
     */
    private fun search(filter: String, byName: Boolean, byFulltext: Boolean): Cursor {
        val result = MatrixCursor(SEARCH_COLUMNS)
        // Words are the runs of letters and digits in the lowercased filter, so "Heart-attack, 2"
        // gives heart, attack, 2. A filter with none of these, such as " -- ", returns the empty
        // cursor.
        val words = filter.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return result
        val helper = MyApplication.get().repoData.value
        // With no spelling data for the current language, both retries are off.
        val spellcheck = MyApplication.get().remoteConfig.spellcheck[StaticData.lang]
        // Name search runs unless only full-text search was asked for, so a request with neither
        // flag still searches names.
        if (byName || !byFulltext) {
            // The first pass looks for the whole trimmed filter as one substring, not word by
            // word.
            var names = listOf(filter.trim())
            if (searchByName(names, result) == 0 && spellcheck != null) {
                // Each word's suggestions are searched one by one, so a title matching several
                // suggestions is added once for each.
                names = words.flatMap { suggestions(SpellcheckQueryLambda(db, spellcheck, 1), it) }
                searchByName(names, result)
            }
        }
        // When openFTS gives null, full-text search is skipped even if it was asked for.
        val fts = helper.openFTS()
        if (byFulltext && fts != null) {
            if (searchFulltext(fts, words, result) == 0 && spellcheck != null) {
                // Each word is replaced by its first suggestion, or kept when there is none. The
                // retry runs only when at least one word changed.
                val corrected = words.map { suggestions(SpellcheckQueryLambda(db, spellcheck, 0), it).firstOrNull() ?: it }
                if (corrected != words) searchFulltext(fts, corrected, result)
            }
        }
        return result
    }

    /**
     * The lambda is called with the word and 0, and its result is taken as a list of strings.
     */
    @Suppress("UNCHECKED_CAST")
    private fun suggestions(spellcheck: SpellcheckQueryLambda, word: String): List<String> =
        spellcheck(word, 0) as List<String>

    private fun searchByName(names: List<String>, result: MatrixCursor): Int {
        var count = 0
        for (name in names) {
            // The name between % signs matches anywhere in Name; a % or _ inside the filter also
            // acts as a LIKE wildcard.
            db.query(
                "$TITLE_COLUMNS FROM ${Tables.RefContent} WHERE lowerStr(Name) LIKE lowerStr(?) ORDER BY lowerStr(Name)",
                arrayOf("%$name%")
            ).use { c ->
                while (c.moveToNext()) {
                    result.addRow(arrayOf(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4), null, TypeRow.basicType.id))
                    // count is the number of rows added, and search retries with suggestions only
                    // when it is 0.
                    count++
                }
            }
        }
        return count
    }

    private fun searchFulltext(fts: SQLiteDatabase, words: List<String>, result: MatrixCursor): Int {
        var count = 0
        // The words are joined by spaces after each goes through TermFormatter.APPEND_ASTERISK.
        // This gives one MATCH expression whose space-separated terms must all occur.
        val match = words.joinToString(" ", transform = TermFormatter.APPEND_ASTERISK)
        // snippet marks matched terms with <b> and </b>, puts ... where the text is cut, and takes
        // about 12 tokens from column 1. docid is the title's _id.
        fts.query("SELECT docid, snippet(fts, '<b>', '</b>', '...', 1, 12) FROM fts WHERE Text MATCH ?", arrayOf(match)).use { hit ->
            while (hit.moveToNext()) {
                // One lookup per hit; a hit whose docid has no title is skipped and not counted.
                db.query("$TITLE_COLUMNS FROM ${Tables.RefContent} WHERE _id = ?", arrayOf(hit.getInt(0))).use { c ->
                    if (c.moveToFirst()) {
                        // Same positions as SEARCH_COLUMNS, with the snippet as Text and the
                        // full-text row type.
                        result.addRow(arrayOf(c.getInt(0), c.getString(1), hit.getString(1), c.getString(2), c.getInt(3), c.getInt(4), TypeRow.fulltextType.id))
                        count++
                    }
                }
            }
        }
        return count
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Parsed before the URI is matched, so the last segment must be numeric even on an unknown
        // URI.
        val id = ContentUris.parseId(uri)
        when (matcher.match(uri)) {
            // values is ignored. A title id with no row changes nothing, yet the call still
            // notifies and returns the URI.
            FAVORITE -> db.execSQL("UPDATE ${Tables.Favorites} SET is_favorites = 1 WHERE _id = ?", arrayOf(id))
            // INSERT OR REPLACE removes any row that conflicts on a unique constraint before
            // inserting, and the current time becomes Date.
            HISTORY_ITEM -> db.execSQL(
                "INSERT OR REPLACE INTO ${Tables.History}(ItemId, Date) VALUES (?, ?)",
                arrayOf(id, System.currentTimeMillis())
            )
            else -> throw IllegalArgumentException("Unknown uri: $uri")
        }
        // Observers registered for this URI are told after either change.
        context?.contentResolver?.notifyChange(uri, null)
        return uri
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val id = ContentUris.parseId(uri)
        val count = when (matcher.match(uri)) {
            // Removing a favorite clears the flag rather than deleting the row, so the count is
            // rows updated.
            FAVORITE -> db.update(Tables.Favorites, ContentValues().apply { put("is_favorites", 0) }, "_id = ?", arrayOf(id.toString()))
            // Removes every history row for the item; the count is 0 when it had none.
            HISTORY_ITEM -> db.delete(Tables.History, "ItemId = ?", arrayOf(id.toString()))
            else -> throw IllegalArgumentException("Unknown uri: $uri")
        }
        context?.contentResolver?.notifyChange(uri, null)
        return count
    }

    /**
     * Nothing is updated through this method; favorites and history change through insert and
     * delete.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("update: $uri")

    companion object {
        private const val TITLES = 1
        private const val DETAIL = 2
        private const val DETAIL_BY_URL = 3
        private const val FAVORITES = 4
        private const val FAVORITE = 5
        private const val BLOCK_CONTENT = 6
        private const val TITLE = 7
        private const val HISTORY = 8
        private const val HISTORY_ITEM = 9
        private const val SEARCH = 10
        private const val CATEGORIES = 11
        private const val LIST_IMAGES_4_ITEM = 12
        private const val WATCH_LATER = 13

        // A SELECT prefix with no FROM, so a caller can add TypeRowId before the table.
        // searchByName reads its columns by these positions.
        private const val TITLE_COLUMNS = "SELECT _id, Name, Ext, SmallId, is_favorites"
        private const val DETAIL_COLUMNS = "SELECT _id, Name, Keywords, MainImage, Url, EntityId FROM ${Tables.RefContent}"
        // search rows follow this order, with Text third.
        private val SEARCH_COLUMNS = arrayOf("_id", "Name", "Text", "Ext", "SmallId", "is_favorites", TypeRow.QUERY_FIELD_NAME)

        // Built once for the class: # matches one numeric segment and * matches any one segment.
        private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            val authority = RefContentContract.CONTENT_AUTHORITY
            addURI(authority, RefContentContract.PATH_TITLES, TITLES)
            addURI(authority, RefContentContract.PATH_DETAIL + "/#", DETAIL)
            addURI(authority, RefContentContract.PATH_DETAIL_BY_URL + "/*", DETAIL_BY_URL)
            addURI(authority, RefContentContract.PATH_FAVORITES, FAVORITES)
            addURI(authority, RefContentContract.PATH_FAVORITE + "/#", FAVORITE)
            addURI(authority, RefContentContract.PATH_BLOCK_CONTENT + "/#", BLOCK_CONTENT)
            addURI(authority, RefContentContract.PATH_TITLE + "/#", TITLE)
            addURI(authority, RefContentContract.PATH_HISTORY, HISTORY)
            addURI(authority, RefContentContract.PATH_HISTORY_ITEM + "/#", HISTORY_ITEM)
            addURI(authority, RefContentContract.PATH_SEARCH, SEARCH)
            addURI(authority, RefContentContract.PATH_CATEGORIES, CATEGORIES)
            addURI(authority, RefContentContract.PATH_LIST_IMAGES_4_ITEM + "/#", LIST_IMAGES_4_ITEM)
            addURI(authority, RefContentContract.PATH_WATCH_LATER, WATCH_LATER)
        }
    }
}
