/*
 * Forwards each value a flow emits to one screen or view model, chosen by kind. The value can be a
 * detail article, an article paired with premium info or video links, a feedback state, a search
 * state, a search query or an ads flag. Each branch casts both the value and the target to the
 * types that its kind expects, so pairing a kind with the wrong target or value type fails with a
 * ClassCastException. Every branch returns Unit.INSTANCE without suspending, so the collector
 * never pauses the flow.
 */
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

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Detail article = (Detail) value;
                ((BaseDetailActivity) this.target).updateUI(article);
                return Unit.INSTANCE;
            }
            case 1: {
                // For kinds 1 and 5 the pair holds PremiumInfo first and the Detail second, which
                // is the reverse of the order kind 2 uses.
                kotlin.Pair premiumAndArticle = (kotlin.Pair) value;
                Detail article = (Detail) premiumAndArticle.component2();
                PremiumInfo premium = (PremiumInfo) premiumAndArticle.component1();
                ((DetailActivity) this.target).updateUI(article, premium);
                return Unit.INSTANCE;
            }
            case 2: {
                // Here component1 is the Detail and component2 the link list.
                kotlin.Pair articleAndLinks = (kotlin.Pair) value;
                Detail article = (Detail) articleAndLinks.component1();
                List videoLinks = (List) articleAndLinks.component2();
                ((DetailFragment) this.target).updateUI(article, videoLinks);
                return Unit.INSTANCE;
            }
            // Replaces the view model's feedback state with the emitted one. compareAndSet fails
            // if another writer changed the value between the read and the swap, and the loop then
            // rereads and tries again. The old value is never used, so the emitted state always
            // ends up stored.
            case 3: {
                FeedbackState newState = (FeedbackState) value;
                MutableStateFlow feedbackStateFlow = ((QAAddNewQuestionViewModel) this.target)._feedbackState;
                while (true) {
                    Object oldState = feedbackStateFlow.getValue();
                    FeedbackState feedbackState = (FeedbackState) oldState;
                    if (feedbackStateFlow.compareAndSet(oldState, (Object) newState)) {
                        return Unit.INSTANCE;
                    } else {
                        continue;
                    }
                }
            }
            // The dialog gets the search state exactly as emitted.
            case 4:
                ((SearchByImageDialog) this.target).renderState((SearchState) value);
                return Unit.INSTANCE;
            case 5: {
                kotlin.Pair premiumAndArticle = (kotlin.Pair) value;
                Detail article = (Detail) premiumAndArticle.component2();
                PremiumInfo premium = (PremiumInfo) premiumAndArticle.component1();
                ((GalleryActivity) this.target).updateUI(article, premium);
                return Unit.INSTANCE;
            }
            // Each emitted string is handed to the list screen as a search query.
            case 6:
                ((BaseItemListActivity) this.target).performSearch((String) value);
                return Unit.INSTANCE;
            // Any kind other than 0 to 6 lands here and expects a Boolean. A true value raises an
            // ads event on the list screen, while false leaves it untouched.
            default:
                boolean loadAds = ((Boolean) value).booleanValue();
                ItemsListActivity itemsListActivity = (ItemsListActivity) this.target;
                String logTag = itemsListActivity.TAG;
                Log logger = Log.INSTANCE;
                if (logger.isLevelEnabled(3)) {
                }
                if (loadAds) {
                    EventShowNextAdsNetworkFromListActivity event = new EventShowNextAdsNetworkFromListActivity((String) "from loadConsentFrom");
                    itemsListActivity.onShowAds(event);
                }
                return Unit.INSTANCE;
        }
    }
}
