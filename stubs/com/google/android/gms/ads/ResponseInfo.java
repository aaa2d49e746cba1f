// Stand-in for the Google Mobile Ads SDK: see MobileAds. No ad source serves here, so there is no
// loaded adapter.
package com.google.android.gms.ads;

public class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return null; }
}
