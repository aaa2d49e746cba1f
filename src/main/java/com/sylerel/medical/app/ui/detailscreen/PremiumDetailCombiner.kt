package com.sylerel.medical.app.ui.detailscreen

/**
 * Pairs two values; every mode currently returns the same (first, second) pair.
 */
class PremiumDetailCombiner(var first: Any?, var second: Any?) {
    fun combine(mode: Int=0): Pair<Any?, Any?> {
        return when (mode) {
            0 , 1 -> {
                first to second
            }
            else -> {
                first to second
            }
        }
    }
}
