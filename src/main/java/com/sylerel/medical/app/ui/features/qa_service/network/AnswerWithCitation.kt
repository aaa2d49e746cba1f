/*
 * Answer text paired with the citations that back it, read from the JSON keys "answer" and
 * "citations".
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnswerWithCitation(
    @SerializedName("answer") val answer: String,
    @SerializedName("citations") val citations: List<Citation>
)
