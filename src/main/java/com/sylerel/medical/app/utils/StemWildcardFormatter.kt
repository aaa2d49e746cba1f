/*
 * Turns a term into a prefix pattern: its Porter stem for dbLanguage, followed by an asterisk.
 */
package com.sylerel.medical.app.utils

import com.sylerel.medical.app.utils.stemmer.Porter

class StemWildcardFormatter(private val dbLanguage: Int): (String) -> String{
    override fun invoke(term: String): String {
        return "${Porter.stemWord(dbLanguage, term)}*"
    }
}
