package com.sylerel.medical.app.ui.common

import android.content.SharedPreferences
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a confirmation dialog if the user hasn't checked "don't show again".
 * If the user has, calls onAccepted directly without showing the dialog.
 */
suspend fun ShowConfirmationIfNotSkipped(
    fragmentManager: FragmentManager,
    preferences: SharedPreferences,
    checkboxKey: String,
    title: String,
    message: String,
    confirmText: String,
    onAccepted: () -> Unit
) {
    // The stored flag is read off the main thread; the dialog is only built and shown after this
    // returns, back on the caller's context.
    val shouldSkip = withContext(Dispatchers.IO) {
        ReadCheckboxPreference(preferences, checkboxKey)
    }

    if (shouldSkip) {
        onAccepted()
    } else {
        // When the key is unset the flag reads false, so the dialog appears on first use.
        val dialog = ConfirmationDialog.newInstance(title, message, confirmText, checkboxKey)
        dialog.onConfirm = onAccepted
        dialog.show(fragmentManager, "ConfirmationDialog")
    }
}
