// Stand-in for the Appodeal SDK (see Appodeal): the banner view, which stays empty.
package com.appodeal.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }
}
