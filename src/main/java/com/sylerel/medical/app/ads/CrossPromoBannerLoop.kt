package com.sylerel.medical.app.ads

import android.view.ViewGroup
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Cross-promo banner display loop.
 *
 * Cycle:
 *   while scope.isActive:
 *     1) removeAllViews() on the main thread
 *     2) banner = crossPromoManager.createBanner(adsContainer, onClose)
 *     3) banner.show()
 *     4) withTimeoutOrNull(timeout) { awaitClose.await() }
 *        - if the banner calls onClose → the deferred completes → next iteration
 *        - if the timeout expires → next iteration runs automatically
 *
 * The loop ends once [scope] is no longer active.
 */
internal class CrossPromoBannerLoop(
    private val manager: AdsManager,
    private val adsContainer: ViewGroup,
    private val timeout: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Activity is checked only here, so a running iteration finishes its wait before the loop
        // exits.
        while (scope.isActive) {
            val awaitClose: CompletableDeferred<Boolean> = CompletableDeferred()
            val onClose: () -> Unit = {
                Log.d { "DP | onDetachedFromWindow" }
                awaitClose.complete(true)
            }
            Log.d { "DP | showCrossPromoBanners" }
            // Views must be changed on the main thread. The immediate variant runs inline when the
            // caller is already there, instead of redispatching.
            withContext(Dispatchers.Main.immediate) {
                Log.d { "DP | showCrossPromoBanner removeAllViews" }
                adsContainer.removeAllViews()
            }
            // The container is empty at this point, so the new banner never stacks on the previous
            // one.
            val banner = manager.crossPromoManager.createBanner(adsContainer, onClose)
            banner.show()

            // Wait until the banner's callback fires OR the timeout expires
            val closedManually: Boolean? = withTimeoutOrNull(timeout) {
                awaitClose.await()
            }
            Log.d { "DP | showCrossPromoBanners isClosedManually to next $closedManually" }
        }
    }

}
