/*
 * Starts loader 0 with the activity as its callbacks, then, on a fresh launch only, opens the
 * detail page named by the intent's page_name extra.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.os.Bundle

import com.sylerel.medical.app.utils.Log

internal suspend fun initLoaderAndOpenDetail(activity: BaseItemListActivity, savedInstanceState: Bundle?) {
        activity.supportLoaderManager.initLoader(0, null, activity)
        // A non-null saved state means the activity is being recreated, so the detail is not
        // reopened.
        if (savedInstanceState == null) {
            val extras = activity.intent.extras
            if (extras != null) {
                val pageTitle = extras.getString("page_name", "")
                if (pageTitle.isNotEmpty()) {
                    BaseItemListActivity.Companion.TAG
                    Log.isLevelEnabled(3)
                    activity.startDetail(pageTitle)
                }
            }
        }
    }
