/*
 * Shows the watch-later toast on Main.immediate, which runs inline when already on the main
 * thread.
 */
package com.sylerel.medical.app.ui.detailscreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showToastOnMainAction() {
    val immediate = Dispatchers.Main.immediate
    withContext(immediate) {
        showToastAction()
    }
}
