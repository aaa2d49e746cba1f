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
    @Test
    fun splashPreparesTheDataAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(FirstPrepare::class.java).setup().get()
        // The loading runs on background threads: wait for it in real time.
        for (i in 1..300) {
            if (shadowOf(splash).peekNextStartedActivity() != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }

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
