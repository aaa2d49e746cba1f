package com.sylerel.medical.app.ui.common

/**
 * A lazy log message chosen by its number.
 */
class LogMessage(private val kind: Int) : () -> String {
    /**
     * Built only when the message is logged. Other kinds give a placeholder, for example kind 3
     * gives "LogMessage 3".
     */
    override fun invoke(): String = when (kind) {
        6 -> LocaleHelper.getOnAttachLogMessage()
        else -> "LogMessage $kind"
    }
}
