/*
 * Immutable value holding one integer id, compared by content.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventLaunchDetailById(val id: Int)
