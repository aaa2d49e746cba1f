/*
 * Decides whether the full-text search file needs installing or upgrading. If the file exists, its
 * FTS version is compared with the build's DATABASE_VERSION. If it is missing, an install is
 * needed only when full-text search is active in preferences.
 */
package app.data.dictionary

import com.sylerel.medical.app.BuildConfig
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RefContentDBHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.Log
import java.io.File

class FtsUpdateNeeded(private val dbOpenHelper: RefContentDBHelper) {

    operator fun invoke(): Boolean {
        // 3 is the debug log level
        if (Log.isLevelEnabled(3)) {
            Log.d(
                dbOpenHelper.TAG,"Duplicate Release: " + File(dbOpenHelper.DB_PATH, dbOpenHelper.FTS_NAME).exists() + ", Disable Ads=" + PreferencesHelper.isAdsDisabled(MyApplication.appContext)
            )
        }

        return if (File(dbOpenHelper.DB_PATH,dbOpenHelper.FTS_NAME).exists()) {
            dbOpenHelper.getVersionFTS() < BuildConfig.DATABASE_VERSION.toInt()
        } else {
            // So with the file absent and full-text search off, this returns false.
            PreferencesHelper.isFulltextSearchActive
        }
    }
}
