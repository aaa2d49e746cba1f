/*
 * Supplies the constant log tag "init" through a single shared instance.
 */
package com.sylerel.medical.app.ui.mainscreen

internal class InitTagProvider : () -> String {
    override fun invoke(): String = "init"

    companion object {
        val instance = InitTagProvider()
    }
}
