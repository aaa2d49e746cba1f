/*
 * Adds a detail's id to history through the fragment's activity. Any Throwable is caught and
 * reported to Crashlytics rather than rethrown.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.History
import com.sylerel.medical.app.utils.ExceptionUtils

internal suspend fun DetailFragment.addDetailHistory(detail: Detail) {
    try {
        History.add2history(activity, detail.id)
    } catch (e: Throwable) {
        ExceptionUtils.crashlyticsRecordException(e, "History.add2history is error")
    }
}
