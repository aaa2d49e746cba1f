/*
 * Starts consent setup and the remote config fetch concurrently and suspends until both complete.
 */
package com.sylerel.medical.app.ui.splashscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun FirstPrepareViewModel.AwaitStartupTasks(scope: CoroutineScope, prepare: FirstPrepare) {
    val startupTasks = arrayOf<Deferred<*>>(
        scope.async { InitConsent(prepare) },
        scope.async { FetchRemoteConfig() },
    )
    // If either task throws, awaitAll rethrows that failure.
    awaitAll(*startupTasks)
}
