/*
 * Records privacy policy consent for the activity's context, dismisses the dialog and then runs
 * the follow-up, in that order.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.content.DialogInterface
import com.sylerel.medical.app.data.models.StaticData

class ConsentDialogClickListener(private val activity:BaseItemListActivity,private val onAccepted:()->Unit):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        StaticData.setConsentPrivacyPolicy(activity.baseContext)
        dialog.dismiss()
        onAccepted()
    }
}
