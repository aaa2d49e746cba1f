package com.sylerel.medical.app.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

object TextUtils {
    /** A title may carry HTML markup, such as a coloured part. */
    @JvmStatic
    fun getColoredTitle(title: String): Spanned = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun removeAllHtmlTags(text: String): String = text.replace(Regex("<[^>]*>"), "")

    /** Whether the text holds at least n words (runs of letters or digits). */
    @JvmStatic
    fun hasAtLeastNWords(text: String, n: Int): Boolean = Regex("[\\p{L}\\p{N}]+").findAll(text).count() >= n
}
