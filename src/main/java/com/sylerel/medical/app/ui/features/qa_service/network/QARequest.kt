/*
 * Question payload for the QA endpoints, with its client-side checks. validateInfo returns a
 * localized message for the first rule that fails. validateAndTruncateInfo returns a copy with the
 * question cut to the length limit and trimmed.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.TextUtils

@Keep
data class QARequest(
    @SerializedName("question") val question: String,
    @SerializedName("lang_id") val langId: Int
) {
    companion object {
        const val MAX_QUESTION_LENGTH = 1000
        const val MIN_QUESTION_WORDS = 3
    }

    // Возвращает сообщение об ошибке или null, если данные валидны
    fun validateInfo(): String? {
        return when {
            // Only an empty string takes this branch, and the check runs on the untrimmed text. A
            // blank but non-empty question goes on to the word-count rule.
            question.isEmpty() -> MyApplication.getFormattedString(R.string.validation_question_empty)
            !TextUtils.hasAtLeastNWords(question, MIN_QUESTION_WORDS) -> MyApplication.getFormattedString(R.string.validation_question_at_least_n_words,
                MIN_QUESTION_WORDS)
            else -> null
        }
    }

    // Возвращает QARequest с обрезанным вопросом без пробелов по краям
    fun validateAndTruncateInfo(): QARequest {
        // The cut happens before the trim. A 1005-character question with leading spaces is first
        // cut to 1000 characters, then shortened further as its edge spaces are removed.
        return QARequest(
            question = question.take(MAX_QUESTION_LENGTH).trim(),
            langId = langId
        )
    }
}
