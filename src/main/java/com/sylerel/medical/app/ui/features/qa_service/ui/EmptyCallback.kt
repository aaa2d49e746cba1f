/*
 * A no-op callback: invoke does nothing for any kind, and ZERO_KIND and ONE_KIND are shared
 * instances for kinds 0 and 1.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

class EmptyCallback(private val kind: Int) : () -> Unit {
    companion object {
        val ZERO_KIND = EmptyCallback(0)
        val ONE_KIND = EmptyCallback(1)
    }

    override fun invoke() {
        when (kind) {
            ZERO_KIND.kind -> {

            }
            ONE_KIND.kind -> {

            }
            else -> Unit
        }
    }
}
