/*
 * A single enum constant that returns a fixed text for data that could not be loaded.
 */
package loadfail.messages

enum class LoadFailureMessage : () -> String {
    loadErrorMessage{
        override fun invoke(): String {
           return "can't load data"
        }
    };

    abstract override fun invoke(): String
}
