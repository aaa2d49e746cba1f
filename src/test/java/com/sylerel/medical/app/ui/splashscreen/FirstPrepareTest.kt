package com.sylerel.medical.app.ui.splashscreen

import android.os.Looper
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirstPrepareTest {
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    @Test
    fun splashPreparesTheDataAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(FirstPrepare::class.java).setup().get()
        idle()

        assertEquals(ItemsListActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun restartAppStartsTheSplashAfresh() {
        val main = Robolectric.buildActivity(ItemsListActivity::class.java).setup().get()

        MyApplication.get().restartApp(main)

        val started = shadowOf(MyApplication.get()).nextStartedActivity
        assertEquals(FirstPrepare::class.java.name, started.component?.className)
        assertTrue(main.isFinishing)
    }
}
