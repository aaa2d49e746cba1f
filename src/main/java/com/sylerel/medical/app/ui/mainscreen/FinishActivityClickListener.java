/*
 * Dialog button listener that finishes the held BaseItemListActivity whichever button is pressed,
 * because the button index is ignored.
 */
package com.sylerel.medical.app.ui.mainscreen;

import android.content.DialogInterface;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final BaseItemListActivity activity;

    public FinishActivityClickListener(BaseItemListActivity baseItemListActivity) {
        this.activity = baseItemListActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
