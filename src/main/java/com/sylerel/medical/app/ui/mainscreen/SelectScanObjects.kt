/*
 * Logs a tracker event and then shows an AlertDialog with three choices. The title and message
 * come from resources, while the button labels go through MyApplication.getRemoteString. Each
 * button runs the callback it was given and then dismisses the dialog. The companion helpers below
 * follow the same order, callback first and dismiss second, for callers that wire the buttons
 * separately.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class SelectScanObjects {

    companion object{
        private const val TAG = "SelectScanObjects"

        /**
         * The neutral button is online, the negative is offline and the positive is service
         * search, so each callback is tied to its button role, not to its position on screen.
         */
        fun show(activity: Activity, onClickOnline : () -> Unit, onClickOffline : () -> Unit, onClickServiceSearch : () -> Unit) {
            TrackerUtils.showSelectScanDialog()

            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.select_image_alert_msg).setTitle(
                R.string.select_image_alert_title_scan)
            // The callback runs while the dialog is still showing, and dismiss comes right after
            // it.
            builder.setNeutralButton(MyApplication.getRemoteString(R.string.select_image_alert_btn_online)){dialog, which ->
                onClickOnline()
                dialog.dismiss()
            }
            builder.setNegativeButton(MyApplication.getRemoteString(R.string.select_image_alert_btn_offline)){dialog, which ->
                onClickOffline()
                dialog.dismiss()
            }
            builder.setPositiveButton(MyApplication.getRemoteString(R.string.select_image_alert_btn_service_search)){dialog, which ->
                onClickServiceSearch()
                dialog.dismiss()
            }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }

        // The three buttons' actions, for DialogActionClickListener: the callback, then dismiss.
        fun onClickOnline(onClick: () -> Unit, dialog: DialogInterface, which: Int) {
            onClick()
            dialog.dismiss()
        }

        fun onClickOffline(onClick: () -> Unit, dialog: DialogInterface, which: Int) {
            onClick()
            dialog.dismiss()
        }

        fun onClickServiceSearch(onClick: () -> Unit, dialog: DialogInterface, which: Int) {
            onClick()
            dialog.dismiss()
        }
    }
}
