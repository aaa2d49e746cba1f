/*
 * Fixed formatters where codes 0 and 1 both append an asterisk, so "cardio" becomes "cardio*", and
 * code 2 wraps the term in double quotes.
 */
package com.sylerel.medical.app.utils

class TermFormatter private constructor(private val type: Int): (String) -> String{
    companion object {
        val APPEND_ASTERISK = TermFormatter(0)
        val APPEND_ASTERISK_ALT = TermFormatter(1)
        val QUOTE = TermFormatter(2)
    }
    override fun invoke(term: String): String {
        return when (type) {
            0 -> "$term*"
            1 -> "$term*"
            else -> "\"$term\""
        }
    }
}
