/*
 * Gates messages by a level threshold, logLevel, that is turned into a map of per-priority flags.
 * init and setLogLevel both rebuild that map through updateEnabledLevels. Each entry point checks
 * its flag before calling the message supplier, so message text is built only when the level is
 * enabled. Only error and warning messages are written to android.util.Log. Info, debug and
 * verbose calls just evaluate their supplier. The String overloads and tagless helpers wrap their
 * text in a lambda and forward to the supplier versions.
 */
package com.sylerel.medical.app.utils

import android.util.Log as AndroidLog
import java.util.concurrent.ConcurrentHashMap

/**
 * A thread-safe utility class for logging messages with configurable log levels and performance optimization.
 */
object Log {
    private var logLevel = 5 // VERBOSE by default
    /**
     * Keyed by android.util.Log priority constants (ERROR, WARN, ...), not by the 1–5 threshold
     * constants below. A key that is absent reads as false in isLevelEnabled.
     */
    private val enabledLevels = ConcurrentHashMap<Int, Boolean>()

    /**
     * These are thresholds compared with logLevel: a priority is enabled when logLevel is at least
     * its threshold.
     */
    const val ERRORS_ONLY = 1
    const val ERRORS_WARNINGS = 2
    const val ERRORS_WARNINGS_INFO = 3
    const val ERRORS_WARNINGS_INFO_DEBUG = 4
    const val ERRORS_WARNINGS_INFO_DEBUG_VERBOSE = 5

    /**
     * Fills the map before first use. Without this, every check would return false until
     * setLogLevel was called.
     */
    init {
        updateEnabledLevels()
    }

    fun interface LogMessage {
        fun get(): String
    }

    @JvmStatic
    fun e(tag: String, messageSupplier: () -> String) {
        if (isErrorEnabled()) {
            AndroidLog.e(tag, messageSupplier())
        }
    }

    @JvmStatic
    fun w(tag: String, messageSupplier: () -> String) {
        if (isWarnEnabled()) {
            AndroidLog.w(tag, messageSupplier())
        }
    }

    @JvmStatic
    fun i(tag: String, messageSupplier: () -> String) {
        if (isInfoEnabled()) {
            // the message is built but info output is not written
            messageSupplier()
        }
    }

    @JvmStatic
    fun d(tag: String, messageSupplier: () -> String) {
        if (isDebugEnabled()) {
            // the message is built but debug output is not written
            messageSupplier()
        }
    }

    @JvmStatic
    fun v(tag: String, messageSupplier: () -> String) {
        if (isVerboseEnabled()) {
            // the message is built but verbose output is not written
            messageSupplier()
        }
    }

    @JvmStatic
    fun e(tag: String, message: String) = e(tag) { message }

    @JvmStatic
    fun i(tag: String, message: String) = i(tag) { message }

    @JvmStatic
    fun d(tag: String, message: String) = d(tag) { message }

    /** Debug messages without a tag of their own go under this one. */
    private const val DEFAULT_TAG = "App"

    /**
     * Re-exported Android priorities, so callers can pass them to log(level, ...) or
     * isLevelEnabled.
     */
    const val DEBUG = AndroidLog.DEBUG
    const val INFO = AndroidLog.INFO

    fun d(messageSupplier: () -> String) = d(DEFAULT_TAG, messageSupplier)

    fun d(message: String) = d(DEFAULT_TAG) { message }

    /** A debug message under the tag. */
    fun log(tag: String, messageSupplier: () -> String) = d(tag, messageSupplier)

    /** Marks the start of the calling method in the debug log. */
    fun begin() = d(DEFAULT_TAG) { Throwable().stackTrace.getOrNull(1)?.methodName ?: "" }

    @JvmStatic
    fun debug(tag: String, message: String) = d(tag) { message }

    /**
     * The supplier may return any object; it is turned into text with toString before being logged
     * with the throwable.
     */
    @JvmStatic
    fun e(tag: String, e: Throwable, messageSupplier: () -> Any) {
        if (isErrorEnabled()) {
            AndroidLog.e(tag, messageSupplier().toString(), e)
        }
    }

    @JvmStatic
    fun w(tag: String, e: Throwable, messageSupplier: () -> String) {
        if (isWarnEnabled()) {
            AndroidLog.w(tag, messageSupplier(), e)
        }
    }

    // Level-checking functions
    @JvmStatic
    fun isErrorEnabled(): Boolean = isLevelEnabled(AndroidLog.ERROR)
    @JvmStatic
    fun isWarnEnabled(): Boolean = isLevelEnabled(AndroidLog.WARN)
    @JvmStatic
    fun isInfoEnabled(): Boolean = isLevelEnabled(AndroidLog.INFO)
    @JvmStatic
    fun isDebugEnabled(): Boolean = isLevelEnabled(AndroidLog.DEBUG)
    @JvmStatic
    fun isVerboseEnabled(): Boolean = isLevelEnabled(AndroidLog.VERBOSE)

    fun isLevelEnabled(level: Int): Boolean {
        return enabledLevels[level] ?: false
    }

    /**
     * A level outside the five Android priorities matches no branch and does nothing.
     */
    fun log(level: Int, tag: String, messageSupplier: () -> String) {
        if (isLevelEnabled(level)) {
            when (level) {
                AndroidLog.ERROR -> AndroidLog.e(tag, messageSupplier())
                AndroidLog.WARN -> AndroidLog.w(tag, messageSupplier())
                AndroidLog.INFO -> messageSupplier()
                AndroidLog.DEBUG -> messageSupplier()
                AndroidLog.VERBOSE -> messageSupplier()
            }
        }
    }

    private fun logFormatted(level: Int, tag: String, format: String, vararg args: Any?) {
        if (isLevelEnabled(level)) {
            val message = String.format(format, *args)
            when (level) {
                AndroidLog.ERROR -> AndroidLog.e(tag, message)
                AndroidLog.WARN -> AndroidLog.w(tag, message)
            }
        }
    }

    /**
     * Example: setLogLevel(2) leaves ERROR and WARN enabled and disables INFO, DEBUG and VERBOSE.
     * A value of 0 or below disables all of them, and anything above 5 behaves like 5.
     */
    fun setLogLevel(level: Int) {
        logLevel = level
        updateEnabledLevels() // Recompute levels when logLevel is updated
    }

    private fun updateEnabledLevels() {
        enabledLevels[AndroidLog.ERROR] = logLevel >= ERRORS_ONLY
        enabledLevels[AndroidLog.WARN] = logLevel >= ERRORS_WARNINGS
        enabledLevels[AndroidLog.INFO] = logLevel >= ERRORS_WARNINGS_INFO
        enabledLevels[AndroidLog.DEBUG] = logLevel >= ERRORS_WARNINGS_INFO_DEBUG
        enabledLevels[AndroidLog.VERBOSE] = logLevel >= ERRORS_WARNINGS_INFO_DEBUG_VERBOSE
    }

}
