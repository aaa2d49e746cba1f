/*
 * Exercises RefContentDBHelper's install and upgrade path and two SQL features of the content
 * database. The first open installs the database file at version 1. Setting the version back to 0
 * makes needInstallOrUpgradeBase true again, and the next open reinstalls the file while keeping a
 * favorite. Other tests query the spellfix table and the lowerStr function, and check the length
 * of the key built from the remote config parts.
 */
package com.sylerel.medical.app.data.databases

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import io.requery.android.database.sqlite.SQLiteDatabase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RefContentDBHelperTest {
    @Test
    fun installsOnFirstStartAndUpgradesKeepingFavorites() {
        StaticData.lang = "en"
        val helper = RefContentDBHelper.getInstance(MyApplication.get())
        val file = File(helper.DB_PATH, helper.getDB_NAME())
        // The file must not exist yet, so the test starts from a first install and not from a copy
        // left by another run.
        assertFalse(file.exists())
        assertTrue(RepoItems.needInstallOrUpgradeBase())

        helper.openDataBase()
        assertEquals(1, helper.version)
        assertFalse(RepoItems.needInstallOrUpgradeBase())

        // an older content version with a favorite: reinstalled, the favorite kept
        RepoItems.addFavorite("anemia")
        // Version 0 is below the installed 1, which marks the content as old; closing the helper
        // makes the next openDataBase go through the install check again.
        helper.m_database!!.setVersion(0)
        helper.close()
        assertTrue(RepoItems.needInstallOrUpgradeBase())
        // The one favorite row is the "anemia" entry added before the downgrade, carried over into
        // the reinstalled database.
        helper.openDataBase().query("SELECT Name FROM dictionary WHERE is_favorites = 1").use {
            assertEquals(1, it.count)
        }
        assertEquals(1, helper.version)
    }

    @Test
    fun spellingSuggestionsAndLowerStr() {
        val db: SQLiteDatabase = RepoItems.db.openDataBase()
        // The misspelt "astma" with score under 200 and the top three candidates gives exactly one
        // suggestion.
        db.query("select word from spellfix_names where word match ? and score < 200 and top=3", arrayOf("astma")).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("asthma", it.getString(0))
        }
        // lowerStr is a function registered on the connection; the query fails if it is missing.
        db.query("SELECT lowerStr('HyPer')").use { it.moveToFirst(); assertEquals("hyper", it.getString(0)) }
    }

    @Test
    fun clientKeyFromTheConfigParts() {
        val config = MyApplication.get().remoteConfig
        // getSoundex must return 32 bytes for the config's two parts; the !! fails the test if it
        // returns null.
        assertEquals(32, RepoItems.db.getSoundex(config.soundEx1, config.soundexPart)!!.size)
    }
}
