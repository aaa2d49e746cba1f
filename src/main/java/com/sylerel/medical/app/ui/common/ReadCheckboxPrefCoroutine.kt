package com.sylerel.medical.app.ui.common

/**
 * Reads the checkbox SharedPreferences state.
 * Caller should wrap this in withContext(Dispatchers.IO).
 */
internal fun ConfirmationDialog.ReadCheckboxPrefCoroutine(): Boolean
        = sharedPreferences.getBoolean(checkboxKey, false)
