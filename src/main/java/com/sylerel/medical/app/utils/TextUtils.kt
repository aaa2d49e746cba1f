package com.sylerel.medical.app.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

object TextUtils {
    /** A title may carry HTML markup, such as a coloured part. */
    @JvmStatic
    fun getColoredTitle(title: String): Spanned = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun removeAllHtmlTags(text: String): String = text.replace(Regex("<[^>]*>"), "")
}
