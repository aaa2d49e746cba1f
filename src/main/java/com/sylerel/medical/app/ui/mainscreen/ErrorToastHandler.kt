/*
 * Turns any Throwable into a toast reading "Error: " plus the ExceptionUtils message, and keeps
 * one shared stateless instance in the companion.
 */
package com.sylerel.medical.app.ui.mainscreen

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.ExceptionUtils

internal class ErrorToastHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val errorMessage = "Error: ${ExceptionUtils.getMessage(e)}"
        MyApplication.showToast(errorMessage)
    }

    companion object {
        val instance = ErrorToastHandler()
    }
}
