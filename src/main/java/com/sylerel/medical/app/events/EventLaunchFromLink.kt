/*
 * Immutable value pairing a TypeLink with a URL, compared by content.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

import com.sylerel.medical.app.ui.detailscreen.TypeLink

@Keep
data class EventLaunchFromLink(val type: TypeLink, val url: String)
