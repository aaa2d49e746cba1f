package clicklisteners;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.sylerel.medical.app.ads.AdsManager;
import com.sylerel.medical.app.ui.common.ConfirmationDialog;
import com.sylerel.medical.app.ui.common.RewardedAdsDialog;
import com.sylerel.medical.app.ui.features.qa_service.ui.QADetailFragment;
import com.sylerel.medical.app.ui.features.qa_service.ui.QADetailState;
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that forwards up to two extra values to a handler chosen by type. Each type
 * expects specific classes in view, data and data2.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final Object view;
    public final Object data;
    public final Object data2;
    public final int type;

    /**
     * Fixes the type at 3, so clicks take the default branch. The text goes in data and the
     * fragment in data2, in the order that branch casts them.
     */
    public DialogClickListener(QADetailState.Success state, QADetailFragment fragment, String text){
        this.type = 3;
        this.view = state;
        this.data2 = fragment;
        this.data = text;
    }

    public DialogClickListener(Object views, int type, Object data, Object data2){
        this.type = type;
        this.view = views;
        this.data = data;
        this.data2 = data2;
    }

    @Override
    public void onClick(View v) {
        switch (type){
            case 0:
                PremiumBayActivity.handleClickWithStrings((PremiumBayActivity) view, (String) data, (String) data2, v);
                break;
            case 1:
                ConfirmationDialog.confirmOnClick((ConfirmationDialog) view, (Dialog) data, (CheckBox) data2, v);
                break;
            case 2:
                RewardedAdsDialog.onCancelClick((AdsManager.Companion.Place) view, (AlertDialog) data, (Function0) data2, v);
                break;

            // Covers type 3 and every other value that has no label of its own.
            default: QADetailFragment.onShareClicked((QADetailState.Success) view, (QADetailFragment)data2, (String) data, v);
                break;

        }
    }
}
