/*
 * Switches to the main dispatcher, running inline if already there, and calls
 * showDefaultToastAction.
 */
package com.sylerel.medical.app.ui.detailscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.mainImmediateLauncher() {
    withContext(Dispatchers.Main.immediate) {
        showDefaultToastAction()
    }
}
