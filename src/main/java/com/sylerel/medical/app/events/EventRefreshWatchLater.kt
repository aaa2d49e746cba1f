/*
 * Immutable value with a URL that defaults to String() when omitted.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventRefreshWatchLater(val url: String = String())
