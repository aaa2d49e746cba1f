package com.sylerel.medical.app.ui.mainscreen

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope

private fun ShowLinkifiedDialogLambda(builder:AlertDialog.Builder):suspend CoroutineScope.()->Unit = {
    val dialog=builder.create()
    dialog.show()
    val lnTextView=dialog.findViewById<TextView>(android.R.id.message)
    lnTextView?.let { it.movementMethod=LinkMovementMethod.getInstance() }
}
