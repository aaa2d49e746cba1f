/*
 * Shows a non-cancellable explanation before the camera permission request; its OK button runs the
 * given action and then dismisses the dialog.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.R

class CameraPermissionDialog{
    companion object{
        private const val TAG = "CameraPermissionDialog"
        /**
         * The default action does nothing, so without an argument the dialog only informs.
         */
        fun show(context: Context, onClick:()->Unit=NoOpUnitLambda.instance) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.gallery_recognize_permission_message)
                .setTitle(R.string.gallery_recognize_permission_title)
        builder.setPositiveButton(
            R.string.app_ok
        ) { dialog, id->
            onClick()
            dialog.dismiss()
        }
        builder.setCancelable(false)
        val dialog: Dialog = builder.create()
        dialog.show()
    }

        /** The OK button's action, for DialogActionClickListener. */
        fun onPositiveClick(onClick: () -> Unit, dialog: DialogInterface, id: Int) {
            onClick()
            dialog.dismiss()
        }
    }
}
