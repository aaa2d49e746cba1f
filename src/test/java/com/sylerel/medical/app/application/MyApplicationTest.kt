/*
 * Checks that MyApplication.get() is the Robolectric application. It also checks that, once
 * StaticData.lang is set and resetAppAndContext runs, appContext's resources have that language as
 * their first locale.
 */
package com.sylerel.medical.app.application

import com.sylerel.medical.app.data.models.StaticData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun appContextFollowsTheChosenLanguage() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, MyApplication.get())

        StaticData.lang = "de"
        MyApplication.resetAppAndContext()

        assertEquals("de", MyApplication.appContext.resources.configuration.locales[0].language)
    }
}
