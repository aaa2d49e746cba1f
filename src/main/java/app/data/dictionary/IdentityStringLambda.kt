/*
 * Provides shared string-to-string functions, used as joinToString transforms, that return their
 * input unchanged.
 */
package app.data.dictionary

import kotlin.jvm.internal.Lambda

class IdentityStringLambda(arity: Int, val kind: Int) :
    Lambda<String>(arity),
    Function1<String, String> {
    companion object {
        @JvmField
        val spellfixTransform: IdentityStringLambda = IdentityStringLambda(1, 0)

        @JvmField
        val spellfixNamesTransform: IdentityStringLambda = IdentityStringLambda(1, 1)
    }

    /**
     * Both branches return value as is, so kind 0 and kind 1 behave identically.
     */
    override fun invoke(value: String): String {
        when (kind) {
            0 -> return value
            else -> return value
        }
    }
}
