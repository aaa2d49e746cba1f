package com.sylerel.medical.app.utils.remoteConfig

import android.os.Looper
import com.sylerel.medical.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun inAppDefaultsReachTheProperties() {
        val config = RemoteConfig()
        // The fetch completes through a main-thread listener, as in the app.
        val fetch = GlobalScope.launch(Dispatchers.IO) { config.fetchConfig() }
        while (!fetch.isCompleted) shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, config.rateDialogStartCount)
        assertEquals(7, config.rateDialogAfterTheFirstCurrentDayDifference)
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.progress_load_data),
            config.remoteStrings.get(R.string.progress_load_data)
        )
    }
}
