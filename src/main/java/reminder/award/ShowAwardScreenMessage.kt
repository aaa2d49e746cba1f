/*
 * Supplies the fixed text for showing the award screen, with one shared instance held in the
 * companion.
 */
package reminder.award

class ShowAwardScreenMessage() : () -> String {
    override fun invoke(): String {
        return "showAwardScreen"
    }

    companion object {
        val message = ShowAwardScreenMessage()
    }

}
