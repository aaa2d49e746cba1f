/*
 * Event carrying a message string, returned unchanged by message().
 */
package com.sylerel.medical.app.events

data class EventShowNextAdsNetworkFromListActivity(
    val message: String
) : EventShowNextAdsNetwork {
    override fun message(): String {
        return message
    }
}
