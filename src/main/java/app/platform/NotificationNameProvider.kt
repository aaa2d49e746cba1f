package app.platform

// Provides the "showNotification" text
object NotificationNameProvider : () -> String {
    /**
     * Returns a fixed literal; as a function object it stands in for any supplier of this name.
     */
    override fun invoke(): String = "showNotification"
}
