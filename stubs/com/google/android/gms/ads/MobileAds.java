// Stand-in for the Google Mobile Ads SDK (AdMob), which the registry does not serve. No ad server
// is reached and nothing is shown or paid: initialisation reports every adapter ready, a banner is
// an empty view that reports loaded, and an interstitial or rewarded ad reports shown, rewarded and
// closed, so the app's own ad code runs its paths. A test may set failLoads to have loads fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    /** Set by tests only: every ad load then reports "no fill". */
    public static volatile boolean failLoads = false;
    private static float appVolume = 1f;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = new AdapterStatus("ready", 0);
        InitializationStatus status = () -> Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready);
        post(() -> listener.onInitializationComplete(status));
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
