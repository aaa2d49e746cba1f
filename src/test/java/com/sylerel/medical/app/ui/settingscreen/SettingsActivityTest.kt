package com.sylerel.medical.app.ui.settingscreen

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.preference.ListPreference
import android.widget.ListView
import androidx.preference.PreferenceManager
import com.sylerel.medical.app.R
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.closeFollowedScreens
import com.sylerel.medical.app.followScreens
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.mainscreen.assertList
import com.sylerel.medical.app.ui.mainscreen.closeMainScreens
import com.sylerel.medical.app.ui.mainscreen.startMainScreen
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @After
    fun tearDown() {
        closeMainScreens()
        closeFollowedScreens()
    }

    private fun openSettings(): SettingsActivity {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.get()).edit()
            .putString("lang", "en").putString("theme", "0").putString("fontSize", "15.0").commit()
        StaticData.load(MyApplication.get())
        StaticData.isSettingsChangeNeedRestartApp = false
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    /** Taps the preference at [position] and picks its [choice] in the list it shows, as the user does. */
    private fun pick(activity: SettingsActivity, position: Int, choice: Int) {
        val fragment = activity.fragmentManager.findFragmentById(android.R.id.content) as GeneralPreferenceFragment
        fragment.view!!.findViewById<ListView>(android.R.id.list).performItemClick(null, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        val choices = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView
        choices.performItemClick(choices.adapter.getView(choice, null, choices), choice, choice.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun preferencesShowTheirValuesAndAChangeAsksTheListToRestartTheApp() {
        val activity = openSettings()
        val fragment = activity.fragmentManager.findFragmentById(android.R.id.content) as GeneralPreferenceFragment
        val theme = fragment.findPreference("theme") as ListPreference
        assertEquals("English", fragment.findPreference("lang").summary)
        assertEquals("15.0", fragment.findPreference("fontSize").summary)
        assertEquals("Light", theme.summary)
        assertFalse(StaticData.isSettingsChangeNeedRestartApp)

        pick(activity, 2, 1) // Theme: Dark

        assertEquals("Dark", theme.summary)
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("theme", null))
        assertTrue(StaticData.isSettingsChangeNeedRestartApp)
    }

    @Test
    fun aLanguageSwitchListsThatLanguagesArticlesAndTheDarkThemeIsDark() {
        val main = startMainScreen()
        val settings = openSettings()
        pick(settings, 0, 1) // Language: Italiano
        pick(settings, 2, 1) // Theme: Dark
        // Back on the list (its onResume): the app restarts with them.
        MyApplication.get().restartApp(main)
        val italian = followScreens(shadowOf(MyApplication.get()).nextStartedActivity) as ItemsListActivity
        assertList(italian, listOf("Anemia", "Asma", "Diabete", "Ipertensione"))
        val body = italian.window.decorView.background as ColorDrawable
        assertTrue(Color.luminance(body.color) < 0.2f)
    }

    @Test
    fun theRemoveAdsItemOpensThePremiumScreen() {
        val activity = openSettings()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_premium))
        assertEquals(PremiumBayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutLoadedDataTheAppRestarts() {
        StaticData.isLoaded = false
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(FirstPrepare::class.java.name, shadowOf(MyApplication.get()).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
