/*
 * Dialog show listener that passes the shown dialog to PreviewLinkModalBottomSheet's static
 * onDialogShow handler.
 */
package com.sylerel.medical.app.ui.detailscreen;

import android.content.DialogInterface;

public final class PreviewLinkShowListener implements android.content.DialogInterface.OnShowListener {
    public PreviewLinkShowListener() {
    }

    @Override
    public final void onShow(DialogInterface it) {
        PreviewLinkModalBottomSheet.onDialogShow(it);
    }
}
