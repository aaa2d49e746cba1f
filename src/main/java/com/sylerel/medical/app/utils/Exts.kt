/*
 * Small helpers: lookup of enum entries by name without regard to case, opening URLs, a factory
 * for resettable lazy values, and sharing the app link through the system chooser.
 */
package com.sylerel.medical.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * Returns an enum entry with specified name ignoring case.
 */
inline fun <reified T : Enum<T>> enumByNameIgnoreCase(input: String, defaultValue: T? = null): T? =
    try {
        // Locale.ROOT avoids locale-specific case rules such as the Turkish dotless i. Only
        // entries whose names are all upper case can match; a bad name gives defaultValue.
        enumValueOf<T>(input.uppercase(Locale.ROOT))
    } catch (e: Exception) {
        defaultValue
    }

fun Context.openUrl(url: String) {
    try {
        val goToUrl = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When no app can handle the URL, nothing happens and nothing is reported.
        if (goToUrl.resolveActivity(packageManager) != null) {
            ContextCompat.startActivity(this, goToUrl, Bundle())
        }
    } catch (e: Throwable) {
        ExceptionUtils.crashlyticsRecordException(e, "Context.openUrl url=$url")
    }

}

fun <T> resettableLazy(initializer: () -> T): ResettableLazy<T> {
    return ResettableLazy(initializer)
}

fun Context.share(title: String) {
    val i = Intent()
    i.action = Intent.ACTION_SEND
    i.putExtra(Intent.EXTRA_TEXT, AppStoreUtils.appLink4Share)
    i.putExtra(Intent.EXTRA_TITLE, title)
    i.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    i.type = "text/plain"

    // A null title lets the system use its default chooser heading.
    startActivity(Intent.createChooser(i, null))
}
