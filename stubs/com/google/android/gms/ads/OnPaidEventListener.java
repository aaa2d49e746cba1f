// Stand-in for the Google Mobile Ads SDK: see MobileAds. Never called, as nothing is paid.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
