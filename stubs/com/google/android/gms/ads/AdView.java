// Stand-in for the Google Mobile Ads SDK: see MobileAds. An empty view: a load reports loaded
// and one impression, or "no fill" when a test asked for failing loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public boolean isCollapsible() { return false; }

    /**
     * Always null here, even after a load has reported loaded; the SDK returns the response info
     * once an ad has loaded.
     */
    public ResponseInfo getResponseInfo() { return null; }

    public AdRequest getLastRequest() { return lastRequest; }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        boolean fail = MobileAds.failLoads;
        MobileAds.post(() -> {
            if (adListener == null) return;
            if (fail) {
                adListener.onAdFailedToLoad(MobileAds.noFill());
            } else {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void pause() {}

    public void resume() {}

    /**
     * Only drops the listener, so a load result still queued on the main thread is skipped.
     */
    public void destroy() { adListener = null; }
}
