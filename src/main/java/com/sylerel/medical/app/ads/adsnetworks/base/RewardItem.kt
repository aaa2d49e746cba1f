package com.sylerel.medical.app.ads.adsnetworks.base

/**
 * Used when the reward's `amount` is not provided by the ad network.
 */
const val UNDEFINED_AMOUNT = -1

/**
 * amount is UNDEFINED_AMOUNT when the network gives no amount.
 */
data class RewardItem(
    val amount: Int,
    val type: String
)
