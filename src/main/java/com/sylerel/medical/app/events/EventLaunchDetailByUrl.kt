/*
 * Immutable value holding one URL string, compared by content.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventLaunchDetailByUrl(val url: String)
