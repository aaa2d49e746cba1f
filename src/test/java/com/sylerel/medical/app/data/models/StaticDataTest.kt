/*
 * Checks the round trip of StaticData settings. It saves changed values, overwrites them in
 * memory, then loads and expects the saved ones back. The user id must stay the same throughout.
 */
package com.sylerel.medical.app.data.models

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StaticDataTest {
    @Test
    fun savedSettingsComeBackOnLoad() {
        val context = RuntimeEnvironment.getApplication()
        StaticData.load(context)
        val userId = StaticData.userId
        StaticData.lang = "de"
        StaticData.fontSize = 18f
        StaticData.allElementsViewType = 1
        // The join waits for the save to finish, so the assignments on the next line cannot be the
        // values that get written.
        runBlocking { StaticData.save(context, this).join() }

        StaticData.lang = "en"; StaticData.fontSize = 15f; StaticData.allElementsViewType = 0
        // The load must restore the saved values over the ones set just before it.
        StaticData.load(context)

        assertEquals("de", StaticData.lang)
        assertEquals(18f, StaticData.fontSize)
        assertEquals(1, StaticData.allElementsViewType)
        assertEquals(userId, StaticData.userId)
    }
}
