// Stand-in for the Google Mobile Ads SDK's AdMob adapter, whose class names the network extras of
// a request (see com.google.android.gms.ads.MobileAds).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
