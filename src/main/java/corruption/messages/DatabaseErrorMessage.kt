/*
 * Supplies two fixed message strings, one for database corruption and one for a caught error. Each
 * enum constant returns its own text when invoked.
 */
package corruption.messages

enum class DatabaseErrorMessage : () -> String {
    corruptionMessage{
        override fun invoke(): String {
            return "TestDataBase Database Corruption"
        }
    },
    catchErrorMessage{
        override fun invoke(): String {
            return "catch error"
        }
    };

    abstract override fun invoke (): String
}
