/*
 * Lists the row layouts with stable integer ids, maps an id back to its constant and names the
 * default basic and full-text types.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

enum class TypeRow(val id: Int) {
    BASIC_WITH_IMAGE(0),
    FULLTEXT_WITH_IMAGE(1),
    BASIC(2),
    FULLTEXT(3),
    WATCH_LATER(4),
    GRID_VIEW_BASIC_WITH_IMAGE(5),
    CATEGORY_VIEW(6);

    companion object {
        const val QUERY_FIELD_NAME = "TypeRowId"
        private val defaultBasicType: TypeRow = BASIC_WITH_IMAGE
        private val defaultFulltextType: TypeRow = FULLTEXT_WITH_IMAGE

        /**
         * Unknown ids fall back to BASIC, not to basicType; for example, fromInt(9) gives BASIC.
         */
        fun fromInt(value: Int): TypeRow = values().find { it.id == value } ?: BASIC

        val basicType: TypeRow get() = defaultBasicType
        val fulltextType: TypeRow get() = defaultFulltextType
    }
}
