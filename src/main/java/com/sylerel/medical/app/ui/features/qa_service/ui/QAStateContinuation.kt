package com.sylerel.medical.app.ui.features.qa_service.ui

/**
 * Re-enters the collector's state handling when its suspended call resumes.
 */
class QAStateContinuation(private val model: QAServiceStateCollector) {
    /**
     * Passes null into handleState; any other state handling is left to handleState itself.
     */
    suspend operator fun invoke() {
        model.handleState(null)
    }
}
