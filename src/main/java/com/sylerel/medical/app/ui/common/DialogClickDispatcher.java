package com.sylerel.medical.app.ui.common;

import android.content.DialogInterface;

import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity;

/**
 * One listener class for several dialogs; caseIndex picks the handler, so values passed at
 * creation must match these cases.
 */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public DialogClickDispatcher(int i) {
        this.caseIndex = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseIndex) {
            case 0:
                ((ErrorToast.Companion) null).onErrorDialogClick(dialogInterface, i);
                return;
            case 1:
                RewardedAdsDialog.onRewardedDialogClick(dialogInterface, i);
                return;
            case 2:
                RewardedAdsDialog.onRewardedDialogButtonClick(dialogInterface, i);
                return;
            case 3:
                BaseItemListActivity.handleDialogClick(dialogInterface, i);
                return;
            case 4:
                BaseItemListActivity.handleAlertClick(dialogInterface, i);
                return;
            // Any index other than 0 to 4 goes to the prompt handler.
            default:
                BaseItemListActivity.handlePromptClick(dialogInterface, i);
                return;
        }
    }
}
