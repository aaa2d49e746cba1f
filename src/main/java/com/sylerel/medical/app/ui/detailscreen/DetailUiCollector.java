package com.sylerel.medical.app.ui.detailscreen;

import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo;
import com.sylerel.medical.app.data.models.Detail;
import com.sylerel.medical.app.events.EventShowNextAdsNetworkFromListActivity;
import com.sylerel.medical.app.ui.features.qa_service.data.FeedbackState;
import com.sylerel.medical.app.ui.features.qa_service.ui.QAAddNewQuestionViewModel;
import com.sylerel.medical.app.ui.features.search_by_images.ui.SearchByImageDialog;
import com.sylerel.medical.app.ui.features.search_by_images.ui.SearchState;
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity;
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.utils.Log;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Flow collector shared by several screens; {@code kind} selects which target receives the value.
 */
public final class DetailUiCollector implements FlowCollector {
    public final Object target;
    public final int kind;

    public DetailUiCollector(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Each kind casts the value to a different type, so a kind paired with the wrong flow fails
     * with ClassCastException.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Detail detail = (Detail) value;
                ((BaseDetailActivity) this.target).updateUI(detail);
                return Unit.INSTANCE;
            }
            case 1: {
                // The Pair order is component1 PremiumInfo and component2 Detail, the reverse of
                // kind 2.
                kotlin.Pair pair = (kotlin.Pair) value;
                Detail detail2 = (Detail) pair.component2();
                PremiumInfo premiumInfo = (PremiumInfo) pair.component1();
                ((DetailActivity) this.target).updateUI(detail2, premiumInfo);
                return Unit.INSTANCE;
            }
            case 2: {
                // Here component1 is the Detail and component2 the tag list.
                kotlin.Pair pair2 = (kotlin.Pair) value;
                Detail detail3 = (Detail) pair2.component1();
                List tags = (List) pair2.component2();
                ((DetailFragment) this.target).updateUI(detail3, tags);
                return Unit.INSTANCE;
            }
            case 3: {
                FeedbackState newState = (FeedbackState) value;
                // This is a compare-and-set retry that ends up replacing the state outright; the
                // old value is read but never merged.
                MutableStateFlow _mutableStateFlow = ((QAAddNewQuestionViewModel) this.target)._feedbackState;
                while (true) {
                    Object oldState = _mutableStateFlow.getValue();
                    FeedbackState feedbackState = (FeedbackState) oldState;
                    if (_mutableStateFlow.compareAndSet(oldState, (Object) newState)) {
                        return Unit.INSTANCE;
                    } else {
                        continue;
                    }
                }
            }
            case 4:
                ((SearchByImageDialog) this.target).renderState((SearchState) value);
                return Unit.INSTANCE;
            case 5: {
                // This uses the same Pair order as kind 1: PremiumInfo first, Detail second.
                kotlin.Pair pair3 = (kotlin.Pair) value;
                Detail detail4 = (Detail) pair3.component2();
                PremiumInfo premiumInfo2 = (PremiumInfo) pair3.component1();
                ((GalleryActivity) this.target).updateUI(detail4, premiumInfo2);
                return Unit.INSTANCE;
            }
            case 6:
                ((BaseItemListActivity) this.target).performSearch((String) value);
                return Unit.INSTANCE;
            // Every remaining kind, 7 included, is treated as the ads consent signal, so the value
            // must be a Boolean.
            default:
                boolean loadAds = ((Boolean) value).booleanValue();
                ItemsListActivity itemsListActivity = (ItemsListActivity) this.target;
                String tag = itemsListActivity.TAG;
                Log logger = Log.INSTANCE;
                if (logger.isLevelEnabled(3)) {
                }
                // Ads are requested only when the flag is true; false emits nothing.
                if (loadAds) {
                    EventShowNextAdsNetworkFromListActivity event = new EventShowNextAdsNetworkFromListActivity((String) "from loadConsentFrom");
                    itemsListActivity.onShowAds(event);
                }
                return Unit.INSTANCE;
        }
    }
}
