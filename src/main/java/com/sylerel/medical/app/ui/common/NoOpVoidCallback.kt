/*
 * Singleton implementing () -> Unit; invoke returns at once without touching any state.
 */
package com.sylerel.medical.app.ui.common

/**
 * No-op callback.
 */
internal object NoOpVoidCallback : () -> Unit {
    override fun invoke() {}
}
