/*
 * Writes an onStart debug log for the item list activity, only when log level 3 is enabled.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.utils.Log

suspend fun ItemsListActivity.logTagOnStart() {
    if (Log.isLevelEnabled(3)) Log.d(TAG, "onStart")
}

suspend fun logTagOnStartCoroutine(activity: ItemsListActivity) = activity.logTagOnStart()
