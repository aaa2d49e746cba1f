// Stand-in for the Appodeal SDK, which the registry does not serve. No ad server is reached and
// nothing is shown or paid: initialisation finishes without errors, the banner view stays empty
// and reports loaded and shown, an interstitial reports shown and closed, a rewarded video reports
// shown, finished (one reward) and closed, so the app's own ad code runs its paths. A test may set
// failLoads to have every ad type fail to load.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.revenue.AdRevenueCallbacks;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    /** Set by tests only: every ad load then fails. */
    public static volatile boolean failLoads = false;

    private static boolean initialized;
    private static String userId;
    private static boolean muteVideosIfCallsMuted;
    private static BannerView bannerView;
    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static AdRevenueCallbacks adRevenueCallbacks;

    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        post(() -> {
            initialized = true;
            callback.onInitializationFinished(null);
        });
    }

    public static boolean isInitialized() { return initialized; }

    public static void setUserId(String id) { userId = id; }

    public static void muteVideosIfCallsMuted(boolean mute) { muteVideosIfCallsMuted = mute; }

    public static void setAdRevenueCallbacks(AdRevenueCallbacks callbacks) { adRevenueCallbacks = callbacks; }

    public static void setBannerCallbacks(BannerCallbacks callbacks) { bannerCallbacks = callbacks; }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) { interstitialCallbacks = callbacks; }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) { rewardedVideoCallbacks = callbacks; }

    public static BannerView getBannerView(Context context) {
        if (bannerView == null || bannerView.getContext() != context) bannerView = new BannerView(context);
        return bannerView;
    }

    /**
     * Ignores adType, so every ad type counts as loaded once initialised unless failLoads is set,
     * whereas Appodeal reports each type on its own.
     */
    public static boolean isLoaded(int adType) {
        return initialized && !failLoads;
    }

    public static boolean show(Activity activity, int adType, String placement) {
        if (!initialized) return false;
        if (adType == BANNER_VIEW) {
            post(() -> {
                BannerCallbacks callbacks = bannerCallbacks;
                if (callbacks == null) return;
                if (failLoads) {
                    callbacks.onBannerFailedToLoad();
                } else {
                    callbacks.onBannerLoaded(50, false);
                    callbacks.onBannerShown();
                }
            });
            return !failLoads;
        }
        if (failLoads) return false;
        if (adType == INTERSTITIAL) {
            InterstitialCallbacks callbacks = interstitialCallbacks;
            post(() -> {
                if (callbacks == null) return;
                callbacks.onInterstitialShown();
                callbacks.onInterstitialClosed();
            });
            return true;
        }
        if (adType == REWARDED_VIDEO) {
            RewardedVideoCallbacks callbacks = rewardedVideoCallbacks;
            post(() -> {
                if (callbacks == null) return;
                callbacks.onRewardedVideoShown();
                callbacks.onRewardedVideoFinished(1.0, "reward");
                callbacks.onRewardedVideoClosed(true);
            });
            return true;
        }
        return false;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
