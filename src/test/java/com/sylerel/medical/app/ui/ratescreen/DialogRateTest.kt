package com.sylerel.medical.app.ui.ratescreen

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogRateTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val dialog = DialogRate()

    @Before
    fun show() {
        dialog.show(activity.supportFragmentManager, "dlgRate")
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun yesThenOkOpensTheStoreAndSavesTheAnswer() {
        click(R.id.tvStore)
        assertEquals(View.VISIBLE, dialog.layoutStore!!.visibility)
        click(R.id.tvExcellent)

        assertEquals(RateAnswer.OK_SURE_STORE, StaticData.lastRateAnswer)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=com.soft24hours.dictionaries.dictionary23", store.dataString)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun notReallyThenOkSendsFeedbackByMail() {
        click(R.id.tvElse)
        assertEquals(View.VISIBLE, dialog.layoutFeedback!!.visibility)
        click(R.id.tvFeedback)

        assertEquals(RateAnswer.OK_SURE_FEED_BACK, StaticData.lastRateAnswer)
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun noThanksOnEitherPanelIsSaved() {
        click(R.id.tvStore)
        click(R.id.tvNoThanks2)
        assertEquals(RateAnswer.NO_THANKS_STORE, StaticData.lastRateAnswer)

        val second = DialogRate()
        second.show(activity.supportFragmentManager, "dlgRate2")
        shadowOf(Looper.getMainLooper()).idle()
        second.requireView().findViewById<View>(R.id.tvElse).performClick()
        second.requireView().findViewById<View>(R.id.tvNoThanks1).performClick()
        assertEquals(RateAnswer.NO_THANKS_FEEDBACK, StaticData.lastRateAnswer)
    }
}
