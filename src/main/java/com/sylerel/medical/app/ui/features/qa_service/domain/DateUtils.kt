/*
 * Formats and parses dates with one shared medium-style DateFormat, built from LangHelper's locale
 * when the file is first loaded, so both directions use the same pattern.
 */
package com.sylerel.medical.app.ui.features.qa_service.domain

import com.sylerel.medical.app.utils.LangHelper

import java.text.DateFormat
import java.text.ParseException
import java.util.Date

private val dateFormat: DateFormat =
    DateFormat.getDateInstance(DateFormat.MEDIUM, LangHelper.getLocale())

fun dateToText(dateToDisplay: Date?, textForNullDate: String = "-"): String {
    return if (dateToDisplay == null) {
        textForNullDate
    } else {
        dateFormat.format(
            dateToDisplay
        )
    }
}

fun parseDate(dateString: String): Date? {
    try {
        return dateFormat.parse(dateString)
    } catch (e: ParseException) {
        e.printStackTrace()
        return null
    }
}
