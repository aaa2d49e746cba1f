/*
 * Immutable value holding one entity id, compared by content.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventLaunchAds(val entityId: Int)
