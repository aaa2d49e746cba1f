package com.sylerel.medical.app.ui.common;

import android.content.DialogInterface;

import com.sylerel.medical.app.ui.splashscreen.FirstPrepareBase;
import com.vungle.ads.internal.presenter.NativeAdPresenter;

/**
 * Click listener that routes by caseIndex to a handler taking target; target must be of the type
 * the chosen case casts it to, or the click throws ClassCastException.
 */
public final class DialogTargetClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final Object target;

    public DialogTargetClickListener(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseIndex) {
            case 0:
                NotificationPermissionHelper.onPermissionDialogClick((NotificationPermissionHelper) this.target, dialogInterface, i);
                return;
            case 1:
                FirstPrepareBase.onPrepareDialogClick((FirstPrepareBase) this.target, dialogInterface, i);
                return;
            default:
                NativeAdPresenter.a((NativeAdPresenter) this.target, dialogInterface, i);
                return;
        }
    }
}
