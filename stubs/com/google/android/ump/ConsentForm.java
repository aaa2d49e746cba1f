// Stand-in for the UMP consent SDK: see UserMessagingPlatform. The form shows nothing and is
// dismissed without an error and without an answer.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    ConsentForm() {}

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
