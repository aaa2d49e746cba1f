/*
 * Defines the three states the detail fragment renders: loading, a loaded QAData result, or an
 * error message.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import com.sylerel.medical.app.ui.features.qa_service.domain.QAData

sealed class QADetailState {
    data object Loading : QADetailState()
    data class Success(val qaData: QAData) : QADetailState()
    data class Error(
        val message: String
    ) : QADetailState()
}
