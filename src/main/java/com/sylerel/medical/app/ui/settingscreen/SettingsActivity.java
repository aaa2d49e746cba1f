package com.sylerel.medical.app.ui.settingscreen;

import android.os.Bundle;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.application.MyApplication;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity;

public class SettingsActivity extends SettingsActivityBase {
    /**
     * Declared but not read in this class.
     */
    private final String TAG = "SettingsActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The settings screen is shown only when static data is loaded; otherwise the app restarts
        // instead of showing settings.
        super.onCreate(savedInstanceState);
        if (!StaticData.isLoaded)
            MyApplication.get().restartApp(this);
    }

    @Override
    public void startBay() {
        PremiumBayActivity.startPremiumBayActivity(R.string.premium_from_settings, this);
    }
}
