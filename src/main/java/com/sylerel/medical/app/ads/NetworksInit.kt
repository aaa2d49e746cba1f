package com.sylerel.medical.app.ads

import android.content.Context
import com.sylerel.medical.app.utils.Log

/**
 * Initialization step: iterates over all entries in [AdsManager.networks], sorted by
 * their order number, and initializes them one by one. One failure is logged and does
 * not stop the others.
 */
internal class NetworksInit(
    private val manager: AdsManager,
    private val context: Context,
) {
    suspend operator fun invoke() {
        Log.d { "AdsManager | initializeAdsNetworks start init networks ${manager.networks}" }
        // sortedBy is stable, so networks with equal orderNum initialize in list order. Each init
        // finishes before the next one starts.
        manager.networks.sortedBy { it.orderNum }.forEach { network ->
            try {
                // A throw here is logged below and the loop moves on, so the remaining networks
                // still initialize.
                network.init(context)
            } catch (e: Throwable) {
                Log.e("AdsManager", e) { "initializeAdsNetworks start init networks ${network.network}" }
            }
        }

        Log.d { "bebebe AdsManager | initializeAdsNetworks completed" }
    }
}
