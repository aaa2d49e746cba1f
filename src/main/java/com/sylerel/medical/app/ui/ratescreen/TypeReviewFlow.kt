/*
 * Int constants naming the review flow RateWorker chose, marking Int types that hold them.
 */
package com.sylerel.medical.app.ui.ratescreen

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class TypeReviewFlow {
    companion object {
        const val NOTHING_FLOW = 0
        const val OLD_REVIEW_FLOW = 1
        const val NEW_REVIEW_FLOW = 2
    }
}
