// Stand-in for Play Feature Delivery's ktx extension (see splitinstall.SplitInstallManager):
// the session states of the manager's installs, as a flow.
package com.google.android.play.core.ktx

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun SplitInstallManager.requestProgressFlow(): Flow<SplitInstallSessionState> = callbackFlow {
    val listener = SplitInstallStateUpdatedListener { trySend(it) }
    registerListener(listener)
    awaitClose { unregisterListener(listener) }
}
