/*
 * Supplies fixed log texts as () -> String values. The private constructor limits instances to the
 * four companion values, and invoke maps each id to its text, with any id above 2 giving the
 * launch text.
 */
package com.sylerel.medical.app.ui.ratescreen

class RateWorkerLogMessage private constructor(private val messageId: Int): () -> String {
    companion object {
        val initReviewInfoThrowableMessage = RateWorkerLogMessage(0)
        val addCompleteListenerErrorMessage = RateWorkerLogMessage(1)
        val initInAppReviewMessage = RateWorkerLogMessage(2)
        val launchReviewFlowMessage = RateWorkerLogMessage(3)
    }

    override fun invoke(): String {
        return when (messageId) {
            0 -> "initInAppReviewInfo: can't get reviewInfo. Throwable"
            1 -> "initInAppReviewInfo: unknown error in request.addOnCompleteListener"
            2 -> "initInAppReviewInfo"
            else -> "launchReviewFlow"
        }
    }
}
