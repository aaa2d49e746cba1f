/*
 * Returns true when the reference database file at DB_PATH/DB_NAME is missing, or when its helper
 * version is older than the build's DATABASE_VERSION.
 */
package app.data.dictionary

import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.utils.Log
import java.io.File

class DbUpdateNeeded(private val dbOpenHelper: RefContentDBHelper) {

    operator fun invoke(): Boolean {
        return if (File(dbOpenHelper.DB_PATH, dbOpenHelper.getDB_NAME()).exists()) {
            // For example, version 4 against "5" gives true, and equal versions give false.
            dbOpenHelper.version < BuildConfig.DATABASE_VERSION.toInt()
        } else {
            // 3 is the debug log level
            if (Log.isLevelEnabled(3)) {
                // Lists the directory to show what files are there instead.
                Log.d(
                    dbOpenHelper.TAG, "checked dstFilePath: " + dbOpenHelper.DB_PATH + "/" +
                        dbOpenHelper.getDB_NAME() + " files: " + dbOpenHelper.getAllFileNames(dbOpenHelper.DB_PATH)
                )
            }
            true
        }
    }
}
