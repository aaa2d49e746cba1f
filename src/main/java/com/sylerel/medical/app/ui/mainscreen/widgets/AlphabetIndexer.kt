/*
 * Maps section letters to list positions using the cursor's section pairs; a letter that is not
 * found yields position 0.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import com.sylerel.medical.app.data.databases.InMemoryCursorWrapper

class AlphabetIndexer(cursor: InMemoryCursorWrapper) {
    private val alphaMap = cursor.sections
    val sections: Array<String> = alphaMap.map { it.first.toString() }.toTypedArray()

    fun getPositionForSection(letter: String): Int {
        return alphaMap.find { it.first.toString() == letter }?.second ?: 0
    }
}
