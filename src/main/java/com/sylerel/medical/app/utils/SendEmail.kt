/*
 * Opens a chooser for an ACTION_SEND intent addressed to the support address, with the subject
 * "appName - from".
 */
package com.sylerel.medical.app.utils

import android.app.Activity
import android.content.Intent

object SendEmail {

    /**
     * No body or attachment is added. The MIME type limits the chooser to apps that accept
     * application/octet-stream.
     */
    private fun getEmailIntent(
        emailSupport: String,
        appName: String,
        from: String
    ) : Intent  = Intent(Intent.ACTION_SEND)
        .apply {
            this.apply {
                putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(emailSupport)
                )
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    "$appName - $from"
                )
                type = "application/octet-stream"
            }
        }

    @JvmStatic
    fun sendEmailNow(
        activity: Activity,
        emailSupport: String,
        appName: String,
        from: String,
        changeEmail: String?
    ) {
        // changeEmail is passed as the chooser title, so null gives a chooser without one.
        activity.startActivity(
            Intent.createChooser(
                getEmailIntent(
                    emailSupport,
                    appName,
                    from,
                ),
                changeEmail
            )
        )
    }

}
