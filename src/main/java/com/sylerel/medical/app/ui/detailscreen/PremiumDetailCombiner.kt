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

/** The combiner in its transform form (arity, completion and mode, as the suspend lambda it was). */
@Suppress("UNUSED_PARAMETER")
fun PremiumDetailCombiner(arity: Int, completion: Any?, mode: Int): suspend (Any?, Any?) -> Pair<Any?, Any?> =
    { first, second -> PremiumDetailCombiner(first, second).combine(mode) }
