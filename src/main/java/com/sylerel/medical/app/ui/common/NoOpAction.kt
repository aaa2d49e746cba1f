/*
 * Singleton () -> Unit whose invoke body is empty, so calling it returns Unit immediately.
 */
package com.sylerel.medical.app.ui.common

/**
 * No-op action.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
