package com.sylerel.medical.app.ui.common

import android.content.Context
import android.widget.CheckBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Initializes the checkbox state from SharedPreferences.
 * The stored value is read on the IO dispatcher.
 */
internal suspend fun ConfirmationDialog.InitCheckboxStateCoroutine(checkBox: CheckBox) {
    // The preferences must be assigned before the read below, which uses this same field and key.
    sharedPreferences = requireContext().getSharedPreferences("dialog_prefs", Context.MODE_PRIVATE)
    val checked: Boolean = withContext(Dispatchers.IO) {
        ReadCheckboxPrefCoroutine()
    }
    // The view is updated after withContext returns, on the caller's context.
    checkBox.isChecked = checked
}
