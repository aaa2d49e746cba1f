package clicklisteners;

import android.app.Dialog;
import android.view.View;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity;
import com.appodeal.ads.e6;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.sylerel.medical.app.ui.common.ConfirmationDialog;
import com.sylerel.medical.app.ui.detailscreen.BaseDetailActivity_V2;
import com.sylerel.medical.app.ui.features.qa_service.ui.QAActivity;
import com.sylerel.medical.app.ui.features.qa_service.ui.QAFeedbackDialogFragment;
import com.sylerel.medical.app.ui.features.search_by_images.ui.SearchByImageDialog;
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity;
import com.sylerel.medical.app.ui.mainscreen.widgets.ViewHolderTypeBasic;
import com.sylerel.medical.app.ui.mainscreen.widgets.ViewHolderTypeBasicWithImage;
import com.sylerel.medical.app.ui.mainscreen.widgets.ViewHolderTypeFullsearch;
import com.sylerel.medical.app.ui.mainscreen.widgets.ViewHolderTypeFulltextWithImage;
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity;
import com.mikepenz.materialdrawer.util.DrawerItemViewHelper;

import io.bidmachine.media3.ui.PlayerControlView;

/**
 * One listener class serves many click targets. The type chooses the handler, and views must be
 * the matching object for that type.
 */
public final class FabClickListener implements View.OnClickListener {

    public final Object views;
    public final int type;

    /**
     * The type and views must be passed as a pair. A mismatch is only detected as a
     * ClassCastException when a click arrives.
     */
    public FabClickListener(Object views, int type){
        this.type = type;
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        // Each branch hands both the target object and the clicked view to a static handler.
        switch (type){
            case 0:
                PremiumBayActivity.handleClick((PremiumBayActivity) views, v);
                break;
            case 1:
                Navigation.a((NavDirections) views, v);
                break;
            case 2:
                DrawerItemViewHelper.a((DrawerItemViewHelper) views, v);
                break;
            case 3:
                MaxNativeAdView.b((MaxNativeAd) views, v);
                break;
            case 4:
                VideoPlayerActivity.a((VideoPlayerActivity) views, v);
                break;
            case 5:
                e6.a((e6) views, v);
                break;
            case 6:
                MaterialDatePicker.b((MaterialDatePicker) views, v);
                break;
            case 7:
                // For type 7, views is a Dialog rather than a screen or view holder.
                ConfirmationDialog.dismissOnClick((Dialog) views, v);
                break;
            case 9:
                QAActivity.onAddQuestionClick((QAActivity) views, v);
                break;
            case 10:
                QAFeedbackDialogFragment.handleOkClick((QAFeedbackDialogFragment) views, v);
                break;
            case 11:
                SearchByImageDialog.handleClick((SearchByImageDialog) views, v);
                break;
            case 12:
                BaseItemListActivity.onFulltextRewardedClick((BaseItemListActivity)views, v);
                break;
            case 13:
                ViewHolderTypeBasic.onFavoriteClick((ViewHolderTypeBasic)views, v);
                break;
            case 14:
                ViewHolderTypeBasicWithImage.onFavoriteClick((ViewHolderTypeBasicWithImage)views, v);
                break;
            case 15:
                ViewHolderTypeFullsearch.handleClick((ViewHolderTypeFullsearch)views, v);
                break;
            case 16:
                ViewHolderTypeFulltextWithImage.handleClick((ViewHolderTypeFulltextWithImage)views, v);
                break;
            case 17:
                PlayerControlView.b((PlayerControlView)views, v);
                break;
            case 18:
                PlayerControlView.a_2.b((PlayerControlView.a_2)views, v);
                break;
            case 19:
                PlayerControlView.d.a((PlayerControlView.d)views, v);
                break;
            case 20:
                PlayerControlView.g.b((PlayerControlView.g)views, v);
                break;
            // Any type without its own label lands here, including negatives and values above 20.
            default:
                io.bidmachine.media3.ui.j_2.c((io.bidmachine.media3.ui.j_2)views, v);
                break;
            // Switch labels match by value, not by position, so 8 still reaches this branch even
            // though it is written after default.
            case 8:
                BaseDetailActivity_V2.handleClick((BaseDetailActivity_V2) views, v);
                break;

        }
    }
}
