// Stand-in for Play Feature Delivery's SplitCompat (see splitinstall.SplitInstallManager): the
// app's modules ship inside it here, so there is no split code or resource to load.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean install(Context context) {
        return true;
    }

    public static boolean installActivity(Context context) {
        return true;
    }
}
