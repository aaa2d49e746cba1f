/*
 * Gates an action behind privacy-policy consent. The asset read and the dialog builder run in the
 * caller's context, and only showing the dialog switches to the main thread. The two buttons hand
 * off to ConsentDialogClickListener, which receives onConfirmed, and to
 * FinishActivityClickListener.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.text.Html
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.FileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [onConfirmed] right away if the privacy policy was already accepted,
 * otherwise shows the privacy policy dialog on the main thread.
 */
suspend fun BaseItemListActivity.showPrivacyPolicy(onConfirmed: () -> Unit) {
    // A finishing activity gets neither the callback nor a dialog.
    if (isFinishing) return

    if (StaticData.isConsentPrivacyPolicy()) {
        onConfirmed()
        return
    }

    val alertDialogBuilder = AlertDialog.Builder(this).apply {
        val htmlMessage = FileHelper.loadTxtFromAsset(
            this@showPrivacyPolicy,
            "privacy.html",
        )
        setMessage(Html.fromHtml(htmlMessage))
        setTitle(R.string.action_privacy_policy)
        setPositiveButton(R.string.applyBT, ConsentDialogClickListener(this@showPrivacyPolicy, onConfirmed))
        setNegativeButton(R.string.cancelBT, FinishActivityClickListener(this@showPrivacyPolicy))
        // Back presses and outside taps cannot dismiss the dialog, so the user must choose one of
        // the two buttons.
        setCancelable(false)
    }

    withContext(Dispatchers.Main.immediate) {
        alertDialogBuilder.showLinkifiedDialog()
    }
}
