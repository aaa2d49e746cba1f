/*
 * Immutable value holding one URL string, compared by content.
 */
package com.sylerel.medical.app.events

data class EventInnerLink(val url: String)
