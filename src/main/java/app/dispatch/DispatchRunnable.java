package app.dispatch;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.applovin.impl.p9;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.NativeCrashReporter;
import com.applovin.impl.sdk.m;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.q;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.common.util.concurrent.ListenableFuture;
import com.sylerel.medical.app.billingrepo.BillingRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One Runnable class for many two-value deferred calls; index picks the call, and target and
 * argument must be the types that case casts to or run throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int index;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, Object argument, int index) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Target and argument are cast only when run executes, so a wrong pairing shows up on the
        // executing thread, not where the task is built.
        switch (index) {
            case 0:
                BillingRepository.k((BillingRepository) target, (Set) argument);
                return;
            case 1:
                BillingRepository.s((BillingRepository) target, (Purchase) argument);
                return;
            case 2:
                BillingRepository.t((BillingRepository) target, (SkuDetails) argument);
                return;
            case 3:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) target, (Uri) argument);
                return;
            case 4:
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                return;
            case 5:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, (Typeface) argument);
                return;
            case 6:
                MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) target, (String[]) argument);
                return;
            case 7:
                // Here target is the Runnable and argument is the executor, the reverse of most
                // cases; keep that order when building this task.
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
                return;
            case 8:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) target, (ArrayList) argument);
                return;
            case 9:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) target, (WindowLayoutInfo) argument);
                return;
            case 10:
                WorkerWrapper.a((WorkerWrapper) target, (ListenableFuture) argument);
                return;
            case 11:
                TimeLimiter.a((TimeLimiter) target, (StartStopToken) argument);
                return;
            case 12:
                // Target holds the list and argument the tracker, again swapped compared with the
                // other tracker-style cases.
                ConstraintTracker.a((List) target, (ConstraintTracker) argument);
                return;
            case 13:
                WorkForegroundRunnable.a((WorkForegroundRunnable) target, (SettableFuture) argument);
                return;
            case 14:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) target, (AppLovinAd) argument);
                return;
            case 15:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) target, (MotionEvent) argument);
                return;
            case 16:
                com.applovin.impl.adview.a_2.u((com.applovin.impl.adview.a_2) target, (WebView) argument);
                return;
            case 17:
                AppLovinAdServiceImpl.c((AppLovinAdServiceImpl) target, (p9) argument);
                return;
            case 18:
                NativeCrashReporter.a((NativeCrashReporter) target, (com.applovin.impl.sdk.e.b) argument);
                return;
            case 19:
                com.applovin.impl.sdk.i_2.d((com.applovin.impl.sdk.i_2) target, (Activity) argument);
                return;
            case 20:
                com.applovin.impl.sdk.i_2.a((com.applovin.impl.sdk.i_2) target, (String) argument);
                return;
            case 21:
                com.applovin.impl.sdk.j_2.j((com.applovin.impl.sdk.j_2) target, (AppLovinSdk.SdkInitializationListener) argument);
                return;
            case 22:
                com.applovin.impl.sdk.j_2.k((com.applovin.impl.sdk.j_2) target, (AppLovinSdkInitializationConfiguration) argument);
                return;
            case 23:
                com.applovin.impl.sdk.k_2.a((com.applovin.impl.sdk.k_2) target, (AppLovinBidTokenCollectionListener) argument);
                return;
            case 24:
                m.a((m) target, (Long) argument);
                return;
            case 25:
                com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) target, (AppLovinNativeAdImpl) argument);
                return;
            case 26:
                q.e((q) target, (List) argument);
                return;
            case 27:
                q.c((q) target, (String) argument);
                return;
            case 28:
                q.a((q) target, (GetTopicsRequest) argument);
                return;
            // Any index outside 0 to 28 goes to the ad view listener, so an out-of-range index
            // fails only if its objects do not fit that cast.
            default:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) target, (AppLovinAd) argument);
                return;
        }
    }
}
