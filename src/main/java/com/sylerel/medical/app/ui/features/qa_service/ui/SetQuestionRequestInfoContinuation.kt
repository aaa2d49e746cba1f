package com.sylerel.medical.app.ui.features.qa_service.ui

/**
 * Re-enters setQuestionRequestInfo when its suspended call resumes.
 */
class SetQuestionRequestInfoContinuation(private val model: QAAddNewQuestionViewModel) {
    /**
     * Passes null and false, so setQuestionRequestInfo is called here without a value of its own.
     */
    suspend operator fun invoke(): Any? {
        return model.setQuestionRequestInfo(null, false)
    }
}
