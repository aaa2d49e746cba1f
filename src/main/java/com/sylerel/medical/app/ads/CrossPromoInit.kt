/*
 * Initializes the cross-promo manager with the stored context as one suspending step, logging
 * before and after.
 */
package com.sylerel.medical.app.ads

import android.content.Context
import com.sylerel.medical.app.utils.Log

/**
 * One-shot initialization step for the cross-promo network manager.
 */
internal class CrossPromoInit(
    private val manager: AdsManager,
    private val context: Context,
) {
    suspend operator fun invoke() {
        Log.d { "AdsManager | initializeCrossPromo init" }
        manager.crossPromoManager.init(context)
        // Skipped if init throws, since the exception is not caught here.
        Log.d { "AdsManager | initializeCrossPromo completed" }
    }
}
