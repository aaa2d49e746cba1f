/*
 * Switches the list to a category: reports it to analytics, stores it in the activity's view
 * model, then restarts loader 0, so the activity's loader callbacks read the new category while
 * reloading.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.os.Bundle
import androidx.loader.content.Loader
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.utils.Log
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import java.util.Objects

suspend fun loadCategory(activity: BaseItemListActivity, info: CategoryInfo): Loader<*> {
    BaseItemListActivity.Companion.TAG
    // The category is only turned into text when debug logging is enabled.
    if (Log.isLevelEnabled(3)) {
        Objects.toString(info)
    }
    TrackerUtils.goInCategory(info.id, info.name)
    activity.viewModel.currentCategory = info
    return activity.getSupportLoaderManager().restartLoader(0, Bundle(), activity)
}
