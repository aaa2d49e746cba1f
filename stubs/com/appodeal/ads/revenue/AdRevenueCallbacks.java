// Stand-in for the Appodeal SDK: see com.appodeal.ads.Appodeal. Never called, as nothing is paid.
package com.appodeal.ads.revenue;

public interface AdRevenueCallbacks {
    void onAdRevenueReceive(RevenueInfo revenueInfo);
}
