/*
 * Dialog button listener for the main list activity. It passes the dialog and the index of the
 * pressed button to one of four static handlers on BaseItemListActivity.
 */
package com.sylerel.medical.app.ui.mainscreen;

import android.content.DialogInterface;

public final class BaseItemDialogClickListener implements DialogInterface.OnClickListener {
    public BaseItemDialogClickListener(BaseItemListActivity baseItemListActivity, int i) {
        this.variant = i;
        this.activity = baseItemListActivity;
    }

    public final int variant;
    public final BaseItemListActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Variant 0 retries after an error, 1 confirms clearing watch-later, and 2 handles the
        // corrupt-database dialog. Every other value confirms clearing history.
        switch (variant) {
            case 0:
                BaseItemListActivity.onErrorDialogRetry(activity, dialogInterface, i);
                return;
            case 1:
                BaseItemListActivity.onClearWatchLaterConfirm(activity, dialogInterface, i);
                return;
            case 2:
                BaseItemListActivity.onCorruptDbDialogDismiss(activity, dialogInterface, i);
                return;
            default:
                BaseItemListActivity.onClearHistoryConfirm(activity, dialogInterface, i);
                return;
        }
    }
}
