package com.sylerel.medical.app.ui.common

import android.content.SharedPreferences

class BooleanPreferenceReader(
    private val preferences: SharedPreferences,
    private val key: String
) {
    /**
     * A missing key reads as false. The read runs in the caller's context.
     */
    suspend fun read(): Boolean = preferences.getBoolean(key, false)
}
