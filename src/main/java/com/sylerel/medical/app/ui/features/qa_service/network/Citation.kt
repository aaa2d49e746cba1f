/*
 * Citation parsed from JSON: an integer article id and a list of source text strings.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Citation(
     @SerializedName("article_id") val articleId: Int,
     @SerializedName("source_text") val sourceText: List<String>
)
