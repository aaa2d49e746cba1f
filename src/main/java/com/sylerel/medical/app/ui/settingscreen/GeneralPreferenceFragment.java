/*
 * Loads the general settings screen from the pref_general XML resource, then has the hosting
 * settings activity bind the summaries of the lang, fontSize and theme preferences to their
 * values.
 */
package com.sylerel.medical.app.ui.settingscreen;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.sylerel.medical.app.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GeneralPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        // The host activity must be a SettingsActivity, or this cast throws ClassCastException.
        SettingsActivityBase settingsActivity = (SettingsActivity) getActivity();
        settingsActivity.bindPreferenceSummaryToValue(findPreference("lang"));
        settingsActivity.bindPreferenceSummaryToValue(findPreference("fontSize"));
        settingsActivity.bindPreferenceSummaryToValue(findPreference("theme"));
    }

}
