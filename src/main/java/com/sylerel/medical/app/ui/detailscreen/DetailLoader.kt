/*
 * Invokes UpdateShareTextCoroutine on the Default dispatcher, then UpdateUiCoroutine on
 * Main.immediate; the UI step starts only after the first returns.
 */
package com.sylerel.medical.app.ui.detailscreen

import com.sylerel.medical.app.data.models.Detail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DetailLoader(detail: Detail, activity: BaseDetailActivity) {
    withContext(Dispatchers.Default) { UpdateShareTextCoroutine(detail, activity)() }
    withContext(Dispatchers.Main.immediate) { UpdateUiCoroutine(detail, activity)() }
}
