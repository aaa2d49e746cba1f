/*
 * Supplies the fixed failure message for a dynamic link lookup, with one shared instance held in
 * the companion.
 */
package deeplink.handlers

class DynamicLinkFailureMessage() : () -> String {
    override fun invoke(): String {
        return "getDynamicLink:onFailure"
    }

    companion object {
        val message = DynamicLinkFailureMessage()
    }

}
