package com.sylerel.medical.app.data.databases

import android.database.Cursor
import app.data.dictionary.DbUpdateNeeded
import app.data.dictionary.basicTypeRowsQuery
import app.data.dictionary.dictionaryRowByIdQuery
import app.data.dictionary.dictionaryRowByNameQuery
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.data.models.VideoInfo
import com.sylerel.medical.app.ui.detailscreen.LinkInfo
import com.sylerel.medical.app.ui.detailscreen.TypeLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * The reference content as the screens use it: titles, links, videos and the user's lists.
 */
object RepoItems {
    /**
     * The helper is looked up on each access, never cached here.
     */
    val db: RefContentDBHelper get() = MyApplication.get().repoData.value

    private val database get() = db.openDataBase()

    fun needInstallOrUpgradeBase(): Boolean = DbUpdateNeeded(db)()

    fun needInstallOrUpgradeFts(): Boolean = db.needInstallOrUpgradeFts()

    fun installOrUpgradeFts(): Flow<Progress> = db.installOrUpgradeFts().flowOn(Dispatchers.IO)

    /** The title (id -1 when there is none) of the first row of a (_id, Name, Ext, SmallId, is_favorites) query. */
    private fun Cursor.toTitle(entityId: Int? = null): Title = use {
        // Cursor columns map by position: 0 _id, 1 Name, 2 Ext, 3 SmallId, 4 is_favorites. An
        // empty result yields id -1 with an empty name.
        if (moveToFirst()) Title(getInt(0), getString(1), null, getInt(4), getString(2), getInt(3), entityId)
        else Title(-1, "", null, 0, null, null, entityId)
    }

    suspend fun getTitleByName(name: String?): Title = withContext(Dispatchers.IO) {
        // The database is opened before the query uses the helper. A null name searches for "".
        dictionaryRowByNameQuery(name ?: "", db.also { it.openDataBase() }).toTitle()
    }

    suspend fun getTitleById(id: Int): Title = withContext(Dispatchers.IO) {
        dictionaryRowByIdQuery(id, db.also { it.openDataBase() }).toTitle()
    }

    suspend fun getTitleByEntityId(entityId: Int): Title = withContext(Dispatchers.IO) {
        basicTypeRowsQuery(entityId, db.also { it.openDataBase() }).toTitle(entityId)
    }

    fun addHistoryByUrl(url: String) {
        // The row is built from dictionary, so an unknown Url inserts nothing and raises no error.
        database.execSQL(
            "INSERT OR REPLACE INTO history(ItemId, Date) SELECT _id, ? FROM dictionary WHERE Url = ?",
            arrayOf(System.currentTimeMillis(), url)
        )
    }

    /**
     * An unknown Url updates no row.
     */
    fun addFavorite(url: String) {
        database.execSQL("UPDATE dictionary SET is_favorites = 1 WHERE Url = ?", arrayOf(url))
    }

    fun addWatchLaterByLink(url: String) {
        db.addWatchLaterByUrl(url)
    }

    /**
     * Url of each article in the history, oldest first: an import makes each line it adds the newest,
     * so the list comes back in its order.
     */
    fun historyUrls(): Cursor? =
        database.query("SELECT d.Url FROM history h JOIN dictionary d ON d._id = h.ItemId ORDER BY h.Date, h._id")

    /** _id and Url of each favorite. */
    fun favoritesUrls(): Cursor? = database.query("SELECT _id, Url FROM dictionary WHERE is_favorites > 0 ORDER BY _id")

    /** _id and Url of each link in the watch-later list, oldest first, as historyUrls. */
    fun watchLaterList(): Cursor? =
        database.query("SELECT l._id, l.Url FROM watchLater w JOIN links l ON l._id = w.LinkId ORDER BY w.Date, w._id")

    /** Adds the link to the watch-later list, or removes it when it is there. */
    suspend fun toggleWatchLater(id: Int, onDone: () -> Unit, onError: (Throwable) -> Unit) {
        try {
            withContext(Dispatchers.IO) {
                // Deleting first decides the toggle. If a row was removed, the link was listed and
                // is now off; if none was removed, it is added.
                val removed = database.delete("watchLater", "LinkId = ?", arrayOf(id.toString()))
                if (removed == 0) db.addWatchLater(id)
            }
            // onDone sits inside the try, so an exception it throws also reaches onError.
            onDone()
        } catch (e: Exception) {
            onError(e)
        }
    }

    suspend fun toggleWatchLater(url: String, onDone: () -> Unit, onError: (Throwable) -> Unit) {
        val id = withContext(Dispatchers.IO) {
            database.query("SELECT _id FROM links WHERE Url = ?", arrayOf(url)).use { if (it.moveToFirst()) it.getInt(0) else null }
        }
        // An unknown Url reports an error and leaves the list untouched.
        if (id == null) onError(IllegalArgumentException("Unknown link: $url")) else toggleWatchLater(id, onDone, onError)
    }

    /** The article's video links, in the form VideoInfo.fromCursor reads. */
    suspend fun getListVideoLinks(itemId: Int): List<VideoInfo> = withContext(Dispatchers.IO) {
        database.query(
            "SELECT l.Url, l.Abstract, l.MainImage, l.ExternalUrl FROM item_links i JOIN links l ON l._id = i.LinkId " +
                "WHERE i.ItemId = ? AND l.Type = ? ORDER BY l._id",
            arrayOf(itemId, TypeLink.VIDEO_LINK.id)
        ).use { c -> generateSequence { if (c.moveToNext()) VideoInfo.fromCursor(c) else null }.toList() }
    }

    suspend fun getLinkInfo(url: String): LinkInfo? = withContext(Dispatchers.IO) {
        database.query("SELECT _id, Url, Type, Abstract, MainImage, ExternalUrl FROM links WHERE Url = ?", arrayOf(url)).use { c ->
            if (c.moveToFirst()) {
                // Null text columns become "", so the LinkInfo text fields are never null.
                LinkInfo(c.getInt(0), c.getString(1), TypeLink.fromInt(c.getInt(2)), c.getString(3) ?: "", c.getString(4) ?: "", c.getString(5) ?: "")
            } else null
        }
    }

    /** The link of a watch-later row (_id, Url, Type, Abstract, MainImage, ExternalUrl). */
    fun getLinkInfo(cursor: InMemoryCursorWrapper): LinkInfo {
        // Values are read from the wrapper's current row.
        val row = cursor.getRow()
        return LinkInfo(
            cursor.getInt(row, 0), cursor.getString(row, 1), TypeLink.fromInt(cursor.getInt(row, 2)),
            cursor.getString(row, 3), cursor.getString(row, 4), cursor.getString(row, 5)
        )
    }

    /** The category of a categories row (_id, Name). */
    fun getCategoryInfo(cursor: InMemoryCursorWrapper): CategoryInfo {
        val row = cursor.getRow()
        return CategoryInfo(cursor.getInt(row, 0), cursor.getString(row, 1))
    }
}
