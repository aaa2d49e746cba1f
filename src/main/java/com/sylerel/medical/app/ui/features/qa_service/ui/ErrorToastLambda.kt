package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.ExceptionUtils

/** Shows the message of a failure as a toast. */
object ErrorToastLambda : (Throwable) -> Unit {
    /**
     * Runs with any Throwable; the text shown is prefixed with "Error: ".
     */
    override fun invoke(error: Throwable) {
        MyApplication.showToast("Error: " + ExceptionUtils.getMessage(error))
    }
}
