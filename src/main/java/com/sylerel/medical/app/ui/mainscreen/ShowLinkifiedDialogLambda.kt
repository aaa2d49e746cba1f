/*
 * Creates and shows an AlertDialog from a builder, then makes the links in its message clickable.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * The message view is looked up after show, because before that the dialog has not built its
 * views; if the view is missing, the message stays plain text.
 */
private fun ShowLinkifiedDialogLambda(builder:AlertDialog.Builder):suspend CoroutineScope.()->Unit = {
    val dialog=builder.create()
    dialog.show()
    val lnTextView=dialog.findViewById<TextView>(android.R.id.message)
    lnTextView?.let { it.movementMethod=LinkMovementMethod.getInstance() }
}

/** Shows the dialog with the links of its message clickable. */
suspend fun AlertDialog.Builder.showLinkifiedDialog() = coroutineScope { ShowLinkifiedDialogLambda(this@showLinkifiedDialog)(this) }
