/*
 * Link categories with numeric ids; fromInt throws NoSuchElementException for an unknown id.
 */
package com.sylerel.medical.app.ui.detailscreen

enum class TypeLink(val id: Int) {
    INNER_LINK(0),
    OTHER_APP_LINK(1),
    EXTERNAL_LINK(2),
    VIDEO_LINK(3),
    BAD_LINK(99);

    companion object {
        fun fromInt(value: Int) = entries.first { it.id == value }
    }
}
