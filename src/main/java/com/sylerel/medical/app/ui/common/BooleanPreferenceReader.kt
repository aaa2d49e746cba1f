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

/**
 * The stored "don't ask again" flag under checkboxKey, as ShowConfirmationIfNotSkipped reads it.
 */
suspend fun ReadCheckboxPreference(preferences: SharedPreferences, checkboxKey: String): Boolean =
    BooleanPreferenceReader(preferences, checkboxKey).read()
