/*
 * Shows a yes/no confirmation dialog with a "don't ask again" checkbox. If that checkbox's key is
 * already stored as true in the dialog_prefs preferences, the dialog is skipped and the confirm
 * action runs straight away. checkAndShowConfirmationDialog reads the flag on the main dispatcher,
 * builds the fragment from a Bundle of title, message, checkbox text and key, and gives it the
 * preferences and callback before showing it. onCreate reads the Bundle back, and onCreateDialog
 * binds the layout and preloads the checkbox. Yes stores the checkbox state, runs the callback and
 * dismisses.
 */
package com.sylerel.medical.app.ui.common

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmationDialog : AppCompatDialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var checkboxText: String? = null
    private var checkboxKey: String? = null
    /**
     * Defaults to a no-op and lives only on the instance, never in the Bundle, so an instance that
     * was not handed a callback does nothing on Yes.
     */
    private var onConfirm: () -> Unit = {}
    /**
     * Set before show by checkAndShowConfirmationDialog and again in onCreate, so it is ready
     * before onCreateDialog and the Yes handler read it.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Reads and writes the same field as onConfirm, giving internal access to the private
     * callback.
     */
    internal var confirmAction: () -> Unit
        get() = onConfirm
        set(value) { onConfirm = value }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_CHECKBOX_TEXT = "checkboxText"
        private const val ARG_CHECKBOX_KEY = "checkboxKey"
        private const val DIALOG_PREFS = "dialog_prefs"
        /**
         * These values are used as checkboxKey and become preference names, so each one keeps its
         * own skip flag.
         */
        const val DELETE_DREAM_CONFIRMATION_KEY = "delete_dream_confirmation"
        const val DELETE_QA_CONFIRMATION_KEY = "delete_qa_confirmation_key"

        /**
         * Private so that every dialog is built through checkAndShowConfirmationDialog, which also
         * sets onConfirm.
         */
        private fun newInstance(
            title: String,
            message: String,
            checkboxText: String,
            checkboxKey: String
        ): ConfirmationDialog {
            val fragment = ConfirmationDialog()
            val args = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putString(ARG_CHECKBOX_TEXT, checkboxText)
                putString(ARG_CHECKBOX_KEY, checkboxKey)
            }
            fragment.arguments = args
            return fragment
        }

        internal fun build(title: String, message: String, checkboxText: String, checkboxKey: String) =
            newInstance(title, message, checkboxText, checkboxKey)

        fun checkAndShowConfirmationDialog(
            context: Context,
            fragmentManager: FragmentManager,
            coroutineScope: CoroutineScope,
            title: String,
            message: String,
            checkboxText: String,
            checkboxKey: String,
            onConfirm: () -> Unit
        ) {

            // onCreate opens the same file, so all dialogs share it and are told apart only by
            // checkboxKey. For example, storing true under DELETE_DREAM_CONFIRMATION_KEY skips
            // only the dialogs built with that key.
            val sharedPreferences = context.getSharedPreferences(DIALOG_PREFS, Context.MODE_PRIVATE)
            // Both branches run inside this coroutine, so even the skip path calls onConfirm later
            // rather than during this call.
            coroutineScope.launch(Dispatchers.Main) {
                // A stored checkbox state means the user asked not to be asked again
                if (!sharedPreferences.getBoolean(
                        checkboxKey,
                        false
                    )
                ) {
                    newInstance(title, message, checkboxText, checkboxKey).apply {
                        this.sharedPreferences = sharedPreferences
                        this.onConfirm = onConfirm
                        show(fragmentManager, "confirmationDialog")
                    }
                } else {
                    onConfirm()
                }
            }
        }

        /**
         * No closes the dialog without calling onConfirm or saving the checkbox, so ticking the
         * box and then pressing No stores nothing.
         */
        private fun dismissOnClick(dialog: Dialog, onClick: View) {
            dialog.dismiss()
        }

        private fun confirmOnClick(
            confirmationDialog: ConfirmationDialog, dialog: Dialog,
            saveCheckbox: CheckBox, onClick: View
        ) {
            // The write is launched on IO while onConfirm and dismiss run at once, so the callback
            // does not wait for it. It stores the checked state either way, false included.
            confirmationDialog.lifecycleScope.launch(Dispatchers.IO) {
                confirmationDialog.checkboxKey?.let { key ->
                    confirmationDialog.sharedPreferences.edit()
                        .putBoolean(key, saveCheckbox.isChecked)
                        .apply()
                }
            }
            confirmationDialog.onConfirm()
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = requireContext().getSharedPreferences(DIALOG_PREFS, Context.MODE_PRIVATE)
        // onConfirm is set on the instance and is not in the arguments Bundle, so only a retained
        // instance keeps it across a configuration change. One restored after the process died has
        // lost it, so it is not shown again.
        if (savedInstanceState != null) dismiss()
        // Keeps this instance, with its onConfirm, across configuration changes.
        retainInstance = true
        arguments?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_MESSAGE)
            checkboxText = it.getString(ARG_CHECKBOX_TEXT)
            checkboxKey = it.getString(ARG_CHECKBOX_KEY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.alert_confirm)

        val titleView = dialog.findViewById<TextView>(R.id.popupConfirmationTitle)
        val messageView = dialog.findViewById<TextView>(R.id.popupConfirmationMessage)
        val saveCheckbox = dialog.findViewById<CheckBox>(R.id.popupConfirmationCheckBox)
        val noButton = dialog.findViewById<Button>(R.id.popupConfirmationNo)
        val yesButton = dialog.findViewById<Button>(R.id.popupConfirmationYes)

        titleView.text = title
        messageView.text = message
        saveCheckbox.text = checkboxText

        // Shows the stored value for the key. Because the dialog only appears when that value is
        // false, the box normally starts unchecked.
        lifecycleScope.launch {
            checkboxKey?.let { key ->
                saveCheckbox.isChecked = sharedPreferences.getBoolean(key, false)
            }
        }

        yesButton.setOnClickListener {
            confirmOnClick(this@ConfirmationDialog,dialog, saveCheckbox, it)
        }

        noButton.setOnClickListener {
            dismissOnClick(dialog, it)
        }

        return dialog
    }

}

// The private members under the names the checkbox helpers and ShowConfirmationIfNotSkipped use
// from their own files.
internal val ConfirmationDialog.checkboxKey: String? get() = arguments?.getString("checkboxKey")
/**
 * Forwards to confirmAction, so reads and writes reach the same private field.
 */
internal var ConfirmationDialog.onConfirm: () -> Unit
    get() = confirmAction
    set(value) { confirmAction = value }
/**
 * The companion's own newInstance is private, so this extension reaches it through build with the
 * same four arguments.
 */
internal fun ConfirmationDialog.Companion.newInstance(
    title: String, message: String, checkboxText: String, checkboxKey: String
) = build(title, message, checkboxText, checkboxKey)
