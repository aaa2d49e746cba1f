/*
 * Dialog button listener that holds a no-argument Kotlin callback. It hands the callback, the
 * dialog and the button index to companion handlers of the camera-permission dialog or the
 * scan-object selection dialog, and those handlers decide what to do with the callback.
 */
package com.sylerel.medical.app.ui.mainscreen;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final Function0 callback;

    public DialogActionClickListener(int i, Function0 function0) {
        this.variant = i;
        this.callback = function0;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Variant 0 is the permission dialog's positive button. Variants 1, 2 and any other value
        // select online, offline and service search.
        switch (variant) {
            case 0:
                CameraPermissionDialog.Companion.onPositiveClick(callback, dialogInterface, i);
                return;
            case 1:
                SelectScanObjects.Companion.onClickOnline(callback, dialogInterface, i);
                return;
            case 2:
                SelectScanObjects.Companion.onClickOffline(callback, dialogInterface, i);
                return;
            default:
                SelectScanObjects.Companion.onClickServiceSearch(callback, dialogInterface, i);
                return;
        }
    }
}
