package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.utils.Log

/**
 * Runs in a finally block under NonCancellable, so it must not suspend for long.
 */
suspend fun DetailActivity.LogDetailTagCoroutine() {
    // Only the debug level is queried here; nothing is logged
    Log.isLevelEnabled(3)
}
