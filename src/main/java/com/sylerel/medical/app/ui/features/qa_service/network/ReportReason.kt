/*
 * Feedback report reasons, each tied to the string code used in JSON. fromValue maps a code back
 * to its entry and returns null for any unknown code.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(ReportReasonAdapter::class)
enum class ReportReason(val value: String) {
    OFFENSIVE("1"),
    MISLEADING("2"),
    INCORRECT("3"),
    OTHER("4");

    companion object {
        fun fromValue(value: String): ReportReason? {
            return entries.find { it.value == value }
        }
    }
}
