/*
 * Runs the route dialog and ad setup concurrently as children of the receiver scope, returning
 * once both finish.
 */
package com.sylerel.medical.app.ui.mainscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.loadInParallel(activity: ItemsListActivity) {
    awaitAll(
        async { showRouteDialog(activity) },
        async { adsInit(activity) },
    )
}
