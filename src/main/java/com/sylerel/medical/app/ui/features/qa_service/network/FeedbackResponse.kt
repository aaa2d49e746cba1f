/*
 * Reply to submitFeedback, holding only a message string.
 */
package com.sylerel.medical.app.ui.features.qa_service.network

import androidx.annotation.Keep

@Keep
data class FeedbackResponse(val message: String)
