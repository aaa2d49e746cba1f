package com.sylerel.medical.app.data.databases

/**
 * The lists that can be exported and imported; id is the header line of an exported file.
 */
enum class TypeExport(val id: Int) {
    HISTORY(1),
    FAVORITES(2),
    WATCH_LATER(3);

    companion object {
        /**
         * The list named by an exported file's header line; throws for any other line.
         */
        fun getPlaceFromSting(value: String?): TypeExport =
            entries.firstOrNull { it.id.toString() == value?.trim() }
                ?: throw IllegalArgumentException("Unknown list: $value")
    }
}
