package com.sylerel.medical.app.ui.common;

import android.content.DialogInterface;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

import kotlin.jvm.functions.Function0;

/**
 * Dismiss listener routed by caseIndex; with index 0 the stored object must be a Function0,
 * otherwise a NativeAdPresenter.
 */
public final class DialogTargetDismissListener implements DialogInterface.OnDismissListener {
    public final int caseIndex;
    public final Object return_onDismissListener;

    public DialogTargetDismissListener(Object obj, int i) {
        this.caseIndex = i;
        this.return_onDismissListener = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.caseIndex) {
            case 0:
                RewardedAdsDialog.onRewardedDialogDismiss((Function0) this.return_onDismissListener, dialogInterface);
                return;
            default:
                NativeAdPresenter.b((NativeAdPresenter) this.return_onDismissListener, dialogInterface);
                return;
        }
    }
}
