/*
 * A single dialog click listener that routes clicks to one of several static handlers. The handler
 * is fixed by the integer given at construction.
 */
package com.sylerel.medical.app.ui.common;

import android.content.DialogInterface;

import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 4 each select a specific handler. Any other value, including negatives, falls to
     * the default branch.
     */
    public final int caseIndex;

    public DialogClickDispatcher(int kind) {
        this.caseIndex = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The index is read on every click, but it is final, so a given instance always calls the
        // same handler.
        switch (this.caseIndex) {
            case 0:
                ((ErrorToast.Companion) null).onErrorDialogClick(dialogInterface, which);
                return;
            case 1:
                RewardedAdsDialog.onRewardedDialogClick(dialogInterface, which);
                return;
            case 2:
                RewardedAdsDialog.onRewardedDialogButtonClick(dialogInterface, which);
                return;
            case 3:
                BaseItemListActivity.handleDialogClick(dialogInterface, which);
                return;
            case 4:
                BaseItemListActivity.handleAlertClick(dialogInterface, which);
                return;
            default:
                // Catches every index outside 0–4, so a mistyped index silently reaches the prompt
                // handler.
                BaseItemListActivity.handlePromptClick(dialogInterface, which);
                return;
        }
    }
}
