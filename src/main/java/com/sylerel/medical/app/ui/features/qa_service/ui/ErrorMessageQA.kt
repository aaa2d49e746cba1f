/*
 * Keep-annotated holder for one error message string in the QA screens.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import androidx.annotation.Keep

@Keep
data class ErrorMessageQA(val message: String)
