package com.sylerel.medical.app.ui.common

import android.widget.CheckBox

/**
 * Saves the checkbox state to SharedPreferences.
 * Uses apply() which is already async internally.
 */
internal fun ConfirmationDialog.SaveCheckboxStateCoroutine(checkBox: CheckBox) {
    val editor = sharedPreferences.edit()
    // The box's current state is stored under the same key that the skip check reads.
    editor.putBoolean(checkboxKey, checkBox.isChecked)
    editor.apply()
}
