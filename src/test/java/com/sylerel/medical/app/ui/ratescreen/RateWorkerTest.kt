package com.sylerel.medical.app.ui.ratescreen

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.remoteConfig.RemoteConfig
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The config's other rate surface: the app's own rate dialog instead of the in-app review. */
fun useTheOldRateDialog() = RemoteConfig::class.java.getDeclaredField("rateDialogIsNewInAppReview")
    .apply { isAccessible = true }.setBoolean(MyApplication.get().remoteConfig, false)

@RunWith(RobolectricTestRunner::class)
class RateWorkerTest {
    private val app = MyApplication.get()
    private fun daysAgo(days: Long) = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)

    @Before
    fun defaults() {
        // In-app defaults (the stand-in serves them unfetched), with the old dialog instead of the in-app review:
        // after more than 3 starts and 2 days, again 7 days after an answer.
        app.remoteConfig.load()
        useTheOldRateDialog()
        StaticData.isDetailsStartRate = true
        StaticData.lastRateAnswer = RateAnswer.UNKNOW_RATE_ANSWER
        StaticData.firstStartCount = 4
    }

    @Test
    fun theDialogIsDueAfterEnoughStartsAndDaysAcrossAMonthEnd() {
        StaticData.dateFirstStart = daysAgo(1)
        assertEquals(TypeReviewFlow.NOTHING_FLOW, RateWorker.testRunRateDialog(app))

        // 28 days ago is the same or a later day of the previous month: the days are counted,
        // not the day of the month.
        StaticData.dateFirstStart = daysAgo(28)
        assertEquals(TypeReviewFlow.OLD_REVIEW_FLOW, RateWorker.testRunRateDialog(app))
        // Showing it starts the count again.
        assertEquals(0, StaticData.firstStartCount)
    }

    @Test
    fun afterAnAnswerItWaitsAWeekAndNeverAsksAgainAfterTheStore() {
        StaticData.lastRateAnswer = RateAnswer.NO_THANKS_STORE
        StaticData.dateLastRateAnswer = daysAgo(6)
        assertEquals(TypeReviewFlow.NOTHING_FLOW, RateWorker.testRunRateDialog(app))
        StaticData.dateLastRateAnswer = daysAgo(8)
        assertEquals(TypeReviewFlow.OLD_REVIEW_FLOW, RateWorker.testRunRateDialog(app))

        StaticData.lastRateAnswer = RateAnswer.OK_SURE_STORE
        assertEquals(TypeReviewFlow.NOTHING_FLOW, RateWorker.testRunRateDialog(app))
    }
}
