/*
 * Applies the saved locale and theme before the activity is created, then installs
 * GeneralPreferenceFragment only on first creation. bindPreferenceSummaryToValue attaches one
 * shared listener and calls it once with the stored value, so the summary shows at once. That
 * first call does not set the restart flag. The options menu offers premium only while ads are on,
 * and each subclass decides what startBay opens.
 */
package com.sylerel.medical.app.ui.settingscreen

import android.content.Context
import android.os.Bundle
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * The settings screen: GeneralPreferenceFragment fills it, each preference shows its value as its
 * summary, and a changed value asks the list to restart the app (StaticData.isSettingsChangeNeedRestartApp).
 */
abstract class SettingsActivityBase : AppCompatActivity() {

    private val bindPreferenceSummaryToValueListener = Preference.OnPreferenceChangeListener { preference, value ->
        val stringValue = value.toString()
        preference.summary = if (preference is ListPreference) {
            // A value missing from the list's values gives index -1, and therefore a null summary.
            preference.entries.getOrNull(preference.findIndexOfValue(stringValue))
        } else {
            stringValue
        }
        // The first call passes the stored value; only a new value needs the restart.
        if (stringValue != PreferenceManager.getDefaultSharedPreferences(preference.context).getString(preference.key, null)) {
            // The change listener runs before the new value is persisted, so the stored string is
            // still the old one when this comparison is made.
            StaticData.isSettingsChangeNeedRestartApp = true
        }
        true
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the views are built with it.
        StaticData.changeToTheme(this, true)
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the framework restores the fragment it already holds, so replacing it
        // again is skipped.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(android.R.id.content, GeneralPreferenceFragment()).commit()
        }
    }

    fun bindPreferenceSummaryToValue(preference: Preference) {
        preference.onPreferenceChangeListener = bindPreferenceSummaryToValueListener
        bindPreferenceSummaryToValueListener.onPreferenceChange(
            preference,
            PreferenceManager.getDefaultSharedPreferences(preference.context).getString(preference.key, "")
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!PreferencesHelper.isAdsDisabled(this)) {
            menu.add(Menu.NONE, R.id.action_premium, Menu.NONE, R.string.pref_title_premium)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_premium -> startBay()
            else -> return super.onOptionsItemSelected(item)
        }
        // Handled items report true; any other item falls through to the superclass.
        return true
    }

    abstract fun startBay()
}
