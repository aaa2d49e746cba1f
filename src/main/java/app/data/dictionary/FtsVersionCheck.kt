/*
 * Returns true when the full-text search file is missing or its FTS version is below the build's
 * DATABASE_VERSION, whatever the full-text preference says.
 */
package app.data.dictionary

import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.utils.Log
import java.io.File

class FtsVersionCheck(private val dbOpenHelper: RefContentDBHelper) {

    operator fun invoke(): Boolean {
        return if (File(dbOpenHelper.DB_PATH, dbOpenHelper.FTS_NAME).exists()) {
            // For example, FTS version 3 against "4" gives true.
            dbOpenHelper.getVersionFTS() < BuildConfig.DATABASE_VERSION.toInt()
        } else {
            // 3 is the debug log level
            if (Log.isLevelEnabled(3)) {
                Log.d(
                    dbOpenHelper.TAG,
                "checked fts: " + dbOpenHelper.DB_PATH + "/" +
                    dbOpenHelper.FTS_NAME + " files: " + dbOpenHelper.getAllFileNames(
                    dbOpenHelper.DB_PATH) )
            }
            true
        }
    }
}
