/*
 * Manages the content database of the current language and its separate full-text index, both
 * stored in the directory that holds the app's "content" database. openDataBase opens the content
 * database once and caches it, but first runs installOrUpgradeBase when DbUpdateNeeded says so.
 * That step saves the favorite Urls from the old file, deletes the file, replays the asset SQL
 * script, fills the spelling tables, restores the favorites and sets the version, all in one
 * transaction. installOrUpgradeFts then reads the installed content and rebuilds the index as a
 * Flow of Progress values. The cached handles m_database and m_fts are shared state, guarded by
 * the helper's monitor and cleared by close.
 */
package com.sylerel.medical.app.data.databases

import android.content.ContentValues
import android.content.Context
import android.util.Base64
import app.data.dictionary.DbUpdateNeeded
import app.data.dictionary.ErrorMessageSupplier
import app.data.dictionary.FtsVersionCheck
import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.Log
import io.requery.android.database.sqlite.SQLiteDatabase
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Resolved once, on first read, to the standard library's DEFAULT_BUFFER_SIZE.
 */
val BUFFER_SIZE_FOR_UNPACK : Int by lazy { DEFAULT_BUFFER_SIZE }

/**
 * The reference content database of the current language, installed from the app's assets
 * (db/<lang>.sql) and reinstalled when BuildConfig.DATABASE_VERSION is newer than the installed
 * one; the favorites survive a reinstall. The full-text index is a database of its own (FTS_NAME),
 * built from the installed content.
 */
class RefContentDBHelper(context: Context) {
    /**
     * The application context is kept, so the helper holds no reference to an activity passed in
     * as context.
     */
    private val context: Context = context.applicationContext
    val TAG = "RefContentDBHelper"
    /**
     * getDatabasePath("content").parent is the app's databases directory, where every file used
     * here lives; the !! throws if the path has no parent.
     */
    val DB_PATH: String = this.context.getDatabasePath("content").parent!!
    /**
     * This is a getter, so it follows StaticData.lang at each read; for lang "en" it gives
     * "fts_en.db".
     */
    val FTS_NAME: String get() = "fts_${StaticData.lang}.db"

    var m_database: SQLiteDatabase? = null
    var m_fts: SQLiteDatabase? = null

    /**
     * Registering here means the companion's close() acts on the most recently built helper.
     */
    init {
        instance = this
    }

    fun getDB_NAME(): String = "content_${StaticData.lang}.db"

    /** The installed content's version, 0 when there is none. */
    val version: Int
        get() = versionOf(getDB_NAME())

    fun getVersionFTS(): Int = versionOf(FTS_NAME)

    /**
     * Reads the SQLite user_version that installOrUpgradeBase and installOrUpgradeFts set; a
     * missing file gives 0 without creating it.
     */
    private fun versionOf(name: String): Int {
        val file = File(DB_PATH, name)
        if (!file.exists()) return 0
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { it.getVersion() }
    }

    fun getAllFileNames(path: String): String = File(path).list()?.joinToString(", ") ?: ""

    /** The content database, installed or upgraded first when needed. */
    @Synchronized
    fun openDataBase(): SQLiteDatabase {
        m_database?.let { return it }
        if (DbUpdateNeeded(this)()) installOrUpgradeBase()
        return SQLiteDatabase.openDatabase(
            File(DB_PATH, getDB_NAME()).path, null, SQLiteDatabase.OPEN_READWRITE
        ).also { m_database = it }
    }

    /** The full-text index, or null when it is not installed. */
    @Synchronized
    fun openFTS(): SQLiteDatabase? {
        m_fts?.let { return it }
        val file = File(DB_PATH, FTS_NAME)
        if (!file.exists()) return null
        return try {
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).also { m_fts = it }
        } catch (e: Exception) {
            Log.e(TAG, e, ErrorMessageSupplier.openFtsError)
            null
        }
    }

    /**
     * The favorites are read before the old file is deleted, because the new script rebuilds
     * dictionary with none marked.
     */
    private fun installOrUpgradeBase() {
        File(DB_PATH).mkdirs()
        val file = File(DB_PATH, getDB_NAME())
        var favorites = emptyList<String>()
        if (file.exists()) {
            try {
                SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { old ->
                    old.query("SELECT Url FROM dictionary WHERE is_favorites > 0").use { c ->
                        favorites = List(c.count) { c.moveToPosition(it); c.getString(0) }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e, ErrorMessageSupplier.favoritesPrevDbFailure)
            }
            // A failed delete is only logged.
            if (!file.delete()) Log.e(TAG, ErrorMessageSupplier.deleteOldDbError)
        }
        val script = context.assets.open("db/${StaticData.lang}.sql").bufferedReader().use { it.readText() }
        SQLiteDatabase.openOrCreateDatabase(file.path, null).use { db ->
            db.beginTransaction()
            try {
                // Statements end with ";" at the end of a line; "--" lines are comments.
                script.lines().filterNot { it.trimStart().startsWith("--") }.joinToString("\n")
                    .split(Regex(";\\s*\n")).map { it.trim() }.filter { it.isNotEmpty() }
                    .forEach { db.execSQL(it) }
                // If anything in this block throws, endTransaction rolls everything back, so the
                // version set below stays unset.
                fillSpellingTables(db)
                favorites.forEach { db.execSQL("UPDATE dictionary SET is_favorites = 1 WHERE Url = ?", arrayOf(it)) }
                db.setVersion(BuildConfig.DATABASE_VERSION.toInt())
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    /** The words that spelling suggestions are taken from: the names and the words of the texts. */
    private fun fillSpellingTables(db: SQLiteDatabase) {
        // Matches runs of three or more letters: "X-ray scan" gives "ray" and "scan", and "X" is
        // dropped as too short.
        val words = Regex("[\\p{L}]{3,}")
        db.query("SELECT Name FROM dictionary").use { c ->
            while (c.moveToNext()) words.findAll(c.getString(0)).forEach {
                db.execSQL("INSERT OR IGNORE INTO spellfix_names(word) VALUES (?)", arrayOf(it.value.lowercase()))
            }
        }
        db.query("SELECT Content FROM blocks").use { c ->
            while (c.moveToNext()) words.findAll(c.getString(0).replace(Regex("<[^>]*>"), " ")).forEach {
                db.execSQL("INSERT OR IGNORE INTO spellfix(word) VALUES (?)", arrayOf(it.value.lowercase()))
            }
        }
    }

    fun needInstallOrUpgradeFts(): Boolean = FtsVersionCheck(this)()

    /**
     * Builds the full-text index (table fts: docid = article id, Name, Text) from the installed
     * content, reporting the articles done.
     */
    fun installOrUpgradeFts(): Flow<Progress> = flow {
        try {
            val content = openDataBase()
            // Uses the same monitor as the @Synchronized methods, so openFTS cannot return the
            // handle being closed here.
            synchronized(this@RefContentDBHelper) {
                m_fts?.close()
                m_fts = null
            }
            val file = File(DB_PATH, FTS_NAME)
            // The old index is deleted before the rebuild, so openFTS returns null until the new
            // file exists.
            file.delete()
            // total counts every dictionary row, but the join below yields only articles with at
            // least one block, so done can end below total before the final emit.
            val total = content.query("SELECT count(*) FROM dictionary").use { it.moveToFirst(); it.getLong(0) }
            emit(Progress(0, total))
            SQLiteDatabase.openOrCreateDatabase(file.path, null).use { fts ->
                fts.execSQL("CREATE VIRTUAL TABLE fts USING fts4(Name, Text)")
                var done = 0L
                content.query(
                    "SELECT d._id, d.Name, group_concat(b.Content, ' ') FROM dictionary d " +
                        "JOIN blocks b ON b.ItemId = d._id GROUP BY d._id"
                ).use { c ->
                    while (c.moveToNext()) {
                        // Here tags are removed with nothing in their place, unlike in
                        // fillSpellingTables.
                        fts.execSQL(
                            "INSERT INTO fts(docid, Name, Text) VALUES (?, ?, ?)",
                            arrayOf(c.getInt(0), c.getString(1), c.getString(2).replace(Regex("<[^>]*>"), ""))
                        )
                        emit(Progress(++done, total))
                    }
                }
                // The version is set only after every row is inserted.
                fts.setVersion(BuildConfig.DATABASE_VERSION.toInt())
            }
            emit(Progress(total, total, isComplete = true))
        } catch (e: Exception) {
            Log.e(TAG, e, ErrorMessageSupplier.installOrUpgradeFtsError)
            // A failure is reported as totalBytes -1 with isComplete true and the exception's
            // message.
            emit(Progress(0, -1, error = e.message ?: e.toString(), isComplete = true))
        }
    }

    fun clearHistory() {
        openDataBase().delete("history", null, null)
    }

    fun clearWatchLaterList() {
        openDataBase().delete("watchLater", null, null)
    }

    fun addToWatchLaterList(id: Int, mainImage: String) {
        addWatchLater(id)
    }

    /**
     * Date holds epoch milliseconds; when a row clashes with an existing key, INSERT OR REPLACE
     * replaces that row, which refreshes its Date.
     */
    fun addWatchLater(linkId: Int) {
        openDataBase().execSQL(
            "INSERT OR REPLACE INTO watchLater(LinkId, Date) VALUES (?, ?)",
            arrayOf(linkId, System.currentTimeMillis())
        )
    }

    /**
     * Inserts one row for each links row with this Url, and none when the Url is not in links.
     */
    fun addWatchLaterByUrl(url: String) {
        openDataBase().execSQL(
            "INSERT OR REPLACE INTO watchLater(LinkId, Date) SELECT _id, ? FROM links WHERE Url = ?",
            arrayOf(System.currentTimeMillis(), url)
        )
    }

    /**
     * The client key of the services' auth: the two Base64 parts from the config, joined.
     */
    fun getSoundex(part1: String, part2: String): ByteArray? = try {
        // The decoded bytes of part1 come first, followed by those of part2; invalid Base64 makes
        // decode throw, which is logged and turns into null.
        Base64.decode(part1, Base64.DEFAULT) + Base64.decode(part2, Base64.DEFAULT)
    } catch (e: Exception) {
        Log.e(TAG, e, ErrorMessageSupplier.soundexError)
        null
    }

    @Synchronized
    fun close() {
        // Each close has its own try, so a failure closing the content database still lets the
        // index close; both fields are then cleared, so the next open reopens the files.
        try {
            m_database?.close()
        } catch (e: Exception) {
            Log.e(TAG, e, ErrorMessageSupplier.closeDatabaseFailure)
        }
        try {
            m_fts?.close()
        } catch (e: Exception) {
            Log.e(TAG, e, ErrorMessageSupplier.closeFtsDatabaseFailure)
        }
        m_database = null
        m_fts = null
    }

    companion object {
        private var instance: RefContentDBHelper? = null

        /** The application's one helper (MyApplication.repoData). */
        @JvmStatic
        fun getInstance(application: MyApplication): RefContentDBHelper = application.repoData.value

        /**
         * Does nothing until a helper has been constructed.
         */
        fun close() {
            instance?.close()
        }
    }
}
