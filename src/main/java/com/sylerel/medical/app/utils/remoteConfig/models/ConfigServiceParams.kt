package com.sylerel.medical.app.utils.remoteConfig.models

/**
 * A remote service: its base URL (empty when the feature is off), the wait between result requests
 * and how many result requests are made before giving up.
 */
data class ConfigServiceParams(
    val serviceUrl: String = "",
    val intervalForGetResultMs: Long = 1000L,
    val maxCountGetResult: Int = 30,
)
