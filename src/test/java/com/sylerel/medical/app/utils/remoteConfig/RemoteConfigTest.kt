package com.sylerel.medical.app.utils.remoteConfig

import com.sylerel.medical.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun inAppDefaultsReachTheProperties() {
        val config = RemoteConfig()
        runBlocking { config.fetchConfig() }

        assertEquals(3, config.rateDialogStartCount)
        assertEquals(7, config.rateDialogAfterTheFirstCurrentDayDifference)
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.progress_load_data),
            config.remoteStrings.get(R.string.progress_load_data)
        )
    }
}
