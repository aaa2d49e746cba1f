package app.dispatch;

import android.widget.EditText;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.room.InvalidationTracker;
import androidx.work.CoroutineWorker;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity;
import com.appodeal.ads.c2;
import com.appodeal.ads.k2;
import com.appodeal.ads.y5;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.sylerel.medical.app.databinding.QaAddQuestionBinding;
import com.sylerel.medical.app.ui.features.qa_service.ui.QAFragmentAddQuestion;
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepareBase;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;

import java.io.InputStream;

// Shared Runnable: the kind selects which action runs on the target
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The kind is fixed at construction, which lets one class stand in for many single-action
     * runnables without a separate class for each.
     */
    public DispatchRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case casts target to the type that case expects, so a mismatched target and kind
        // pairing throws ClassCastException when run, not when constructed.
        switch (this.kind) {
            case 0: {
                BillingRepository.runBackgroundTask((BillingRepository) this.target);
                return;
            } case 1: {
                Carousel.a((Carousel) this.target);
                return;
            } case 2: {
                InvalidationTracker.a((InvalidationTracker) this.target);
                return;
            } case 3: {
                CoroutineWorker.a((CoroutineWorker) this.target);
                return;
            } case 4: {
                LottieCompositionFactory.j((JsonReader) this.target);
                return;
            } case 5: {
                LottieCompositionFactory.i((InputStream) this.target);
                return;
            } case 6: {
                LottieDrawable.o((LottieDrawable) this.target);
                return;
            } case 7: {
                LottieTask.a((LottieTask) this.target);
                return;
            } case 8: {
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.target);
                return;
            } case 9: {
                com.applovin.exoplayer2.ui.b.b((com.applovin.exoplayer2.ui.b) this.target);
                return;
            } case 10: {
                MessagingServiceImpl.c((AppLovinCommunicatorMessage) this.target);
                return;
            } case 11: {
                MaxNativeAdView.c((MaxNativeAdView) this.target);
                return;
            } case 12: {
                MaxAdPlacer.c((MaxAdPlacer) this.target);
                return;
            } case 13: {
                VideoPlayerActivity.a((VideoPlayerActivity) this.target);
                return;
            } case 14: {
                ((com.appodeal.ads.adapters.iab.utils.b.b_2) this.target).a();
                return;
            } case 15: {
                c2.a((c2) this.target);
                return;
            } case 16: {
                k2.f((k2) this.target);
                return;
            } case 17: {
                ((com.appodeal.ads.utils.g.a_2) this.target).b();
                return;
            } case 18: {
                y5.h((y5) this.target);
                return;
            } case 19: {
                DefaultAnalyticsCollector.e0((DefaultAnalyticsCollector) this.target);
                return;
            } case 20: {
                SsMediaSource.a((SsMediaSource) this.target);
                return;
            } case 21: {
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            } case 22: {
                com.google.android.material.datepicker.d.b((EditText) this.target);
                return;
            } case 23: {
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            } case 24: {
                QAFragmentAddQuestion.onBindingReady((QaAddQuestionBinding) this.target);
                return;
            } case 25: {
                BaseItemListActivity.runPendingUpdate((BaseItemListActivity) this.target);
                return;
            } case 26: {
                ((FirstPrepareBase) this.target).finish();
                return;
            } case 27: {
                UnityAdsImplementation.a((IUnityAdsTokenListener) this.target);
                return;
            } case 28: {
                BiddingBaseManager.c((BiddingBaseManager) this.target);
                return;
            } default: {
                LoadModuleDecoratorTimeout.a((LoadOperationState) this.target);
                return;
            }
        }
    }
}
