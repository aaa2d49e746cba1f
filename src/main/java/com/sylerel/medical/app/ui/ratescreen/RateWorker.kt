/*
 * Decides whether a rating prompt is due and drives the in-app review. testRunRateDialog picks the
 * new or old check by a remote-config flag; both compare whole days since a date stored in
 * StaticData with remote-config thresholds and call resetRateCounter when they choose a flow. The
 * suspend call initInAppReviewInfo must finish before launchReviewFlow, which does nothing until
 * this singleton holds both manager and reviewInfo.
 */
package com.sylerel.medical.app.ui.ratescreen

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.Log
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object RateWorker {
    private const val TAG = "RateWorker"

    private var manager: ReviewManager? = null

    private var reviewInfo: ReviewInfo? = null

    private fun testNewDialogRate(activity: Context): Int =
        with(StaticData) {
            if (isDetailsStartRate) {
                // Zero means no answer is stored, so the new flow is chosen at once, without
                // resetting the counter.
                if (dateLastRateAnswer == 0L) {
                    return TypeReviewFlow.NEW_REVIEW_FLOW
                }

                val then = Calendar.getInstance().apply { timeInMillis = dateLastRateAnswer }
                val now = Calendar.getInstance()

                // Whole days elapsed since the answer.
                val dayDiff = TimeUnit.MILLISECONDS.toDays(now.timeInMillis - then.timeInMillis)

                // toDays truncates, so 47 hours count as 1 day; with a threshold of 7, an answer
                // 10 days old selects the new flow.
                if (dayDiff >= MyApplication.get().remoteConfig.rateDialogAfterTheFirstCurrentDayDifference) {
                    resetRateCounter(activity)

                    return TypeReviewFlow.NEW_REVIEW_FLOW
                }
            }

            TypeReviewFlow.NOTHING_FLOW
        }

    private fun testOldDialogRate(activity: Context): Int = with(StaticData) {
        // Once the user agreed to rate in the store, the old flow never prompts again.
        if (isDetailsStartRate && lastRateAnswer != RateAnswer.OK_SURE_STORE) {
            val remoteConfig = MyApplication.get().remoteConfig

            if (lastRateAnswer == RateAnswer.UNKNOW_RATE_ANSWER) {
                val then = Calendar.getInstance().apply { timeInMillis = dateFirstStart }

                val now = Calendar.getInstance()

                // With a start-count threshold of 5 and a day threshold of 3, the fifth start
                // fails because the count test is strict; a sixth start at least 3 days after the
                // first passes.
                val dayDiff = TimeUnit.MILLISECONDS.toDays(now.timeInMillis - then.timeInMillis)

                // Both conditions are needed: more starts than the configured count, and at
                // least the configured number of days since the first start.
                if (firstStartCount > remoteConfig.rateDialogStartCount && dayDiff >= remoteConfig.rateDialogCurrentDayDifference) {
                    resetRateCounter(activity)

                    return TypeReviewFlow.OLD_REVIEW_FLOW
                }
            } else {
                // Any other stored answer, such as a decline or sent feedback, waits the
                // configured interval counted from that answer.
                val then = Calendar.getInstance().apply { timeInMillis = dateLastRateAnswer }
                val now = Calendar.getInstance()

                val dayDiff = TimeUnit.MILLISECONDS.toDays(now.timeInMillis - then.timeInMillis)

                if (dayDiff >= remoteConfig.rateDialogAfterTheFirstCurrentDayDifference) {
                    resetRateCounter(activity)

                    return TypeReviewFlow.OLD_REVIEW_FLOW
                }
            }
        }

        TypeReviewFlow.NOTHING_FLOW
    }

    suspend fun initInAppReviewInfo(context: Context) {
        try {
            if (!MyApplication.get().remoteConfig.rateDialogIsNewInAppReview) return

            if (testNewDialogRate(context) == TypeReviewFlow.NEW_REVIEW_FLOW) {
                val manager = ReviewManagerFactory.create(context)

                this.manager = manager
                if (manager == null) return

                // The coroutine stays suspended until the task completes; a failed task leaves
                // reviewInfo null, so launchReviewFlow later returns without showing anything.
                val request = manager.requestReviewFlow()

                // Resumes with the review info, or null when the request failed
                this.reviewInfo = suspendCoroutine { continuation ->
                    request.addOnCompleteListener { task ->
                        continuation.resume(if (task.isSuccessful) task.result else null)
                    }
                }
            }
        } catch (t: Throwable) {
            // Every throwable is logged and recorded here, so callers never see a failure.
            Log.e(TAG, t, RateWorkerLogMessage.initInAppReviewMessage)

            ExceptionUtils.crashlyticsRecordException(t, "RateWorker failed initInAppReviewInfo")
        }
    }

    fun launchReviewFlow(activity: Activity) {
        val reviewInfo = reviewInfo ?: return
        val manager = manager ?: return

        try {
            val flow = manager.launchReviewFlow(activity, reviewInfo)

            // Runs whether or not a review was given, and resets the stored answer to
            // UNKNOW_RATE_ANSWER.
            flow.addOnCompleteListener { _ ->
                StaticData.saveLastRateAnswer(RateAnswer.UNKNOW_RATE_ANSWER)
            }
        } catch (t: Throwable) {
            Log.e(TAG, t, RateWorkerLogMessage.launchReviewFlowMessage)

            ExceptionUtils.crashlyticsRecordException(t, "RateWorker failed launchReviewFlow")
        }
    }

    /**
     * Uses the same flag as initInAppReviewInfo, so this check matches the one that loaded the
     * review info.
     */
    fun testRunRateDialog(context: Context): @TypeReviewFlow Int =
        if (MyApplication.get().remoteConfig.rateDialogIsNewInAppReview)
            testNewDialogRate(context)
        else
            testOldDialogRate(context)
}
