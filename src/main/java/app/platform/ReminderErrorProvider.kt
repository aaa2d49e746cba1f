package app.platform

// Provides the reminder worker error string
object ReminderErrorProvider : () -> String {
    /**
     * Returns a fixed literal on each call, so callers can pass this object wherever a String
     * supplier is expected.
     */
    override fun invoke(): String = "Error in ReminderWorker"
}
