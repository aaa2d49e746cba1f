/*
 * Builds Play Store links for one fixed application id, with a separate referrer per place in the
 * app, and opens store pages. The two start methods first target the Play Store app and, if it is
 * missing, retry with any app that can view the link. If that also fails, they show a toast.
 */
package com.sylerel.medical.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication

object AppStoreUtils {

    val appLink: String
        @JvmStatic get() {
            return "https://play.google.com/store/apps/details?id=com.soft24hours.dictionaries.dictionary23"
        }

    val appLink4Pdf: String
        @JvmStatic get() {
            // The referrer value is percent-encoded, with %3D for '=' and %26 for '&', so the
            // whole value stays one query parameter.
            return "https://play.google.com/store/apps/details?id=com.soft24hours.dictionaries.dictionary23" +
                    "&referrer=utm_source%3Dourapps%26utm_term%3Dpdf"
        }

    val appLink4About: String
        get() = "https://play.google.com/store/apps/details?id=com.soft24hours.dictionaries.dictionary23" +
            "&referrer=utm_source%3Dourapps%26utm_term%3Dabout"

    /**
     * Sent as the text by Context.share; it points to a different host than the store links.
     */
    val appLink4Share: String
        get() = "https://links.example/psychologicalconcepts"

    fun getPublisherLink(context: Context): String =
        "https://play.google.com/store/apps/developer?id=" + context.getString(R.string.developer_id)

    fun startPlayStoreForAppFromAbout(context: Context) {
        // appendQueryParameter encodes the raw '=' and '&' itself, so the referrer arrives encoded
        // just as in appLink4About.
        val uri: Uri = Uri.Builder()
            .scheme("https")
            .authority("play.google.com")
            .path("store/apps/details")
            .appendQueryParameter("id", "com.soft24hours.dictionaries.dictionary23")
            .appendQueryParameter("referrer", "utm_source=ourapps&utm_term=about")
            .build()

        // setPackage limits resolution to the Play Store app; without it the system could offer
        // any viewer.
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            .setPackage("com.android.vending")
        try {
            context.startActivity(goToMarket)
        } catch (anfe: ActivityNotFoundException) {
            try {
                // Clearing the package lets any ACTION_VIEW handler, such as a browser, open the
                // same https link.
                context.startActivity(goToMarket.setPackage(null))
            } catch (anfe: ActivityNotFoundException) {
                MyApplication.showToast("Neither Google Play nor browser installed.")
            }
        }
    }

    fun startPlayStoreForDeveloper(context: Context) {
        // Uses the same two-step fallback as startPlayStoreForAppFromAbout, but parses the
        // publisher link built from the developer_id resource.
        val goToMarket = Intent(Intent.ACTION_VIEW, Uri.parse(
            getPublisherLink(context)
        )).setPackage("com.android.vending")
        try {
            context.startActivity(goToMarket)
        } catch (anfe: ActivityNotFoundException) {
            try {
                context.startActivity(goToMarket.setPackage(null))
            } catch (anfe: ActivityNotFoundException) {
                MyApplication.showToast("Neither Google Play nor browser installed.")
            }
        }


    }
}
