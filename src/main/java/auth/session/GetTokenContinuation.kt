/*
 * Suspends on the repo's token lookup, passing false, and returns its result unchanged.
 */
package auth.session

import com.sylerel.medical.app.ui.features.common.network.AuthRepo

suspend fun getTokenContinuation(authRepo: AuthRepo): Any? {
    return authRepo.getToken(false)
}
