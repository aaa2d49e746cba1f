package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.d5;
import com.applovin.impl.gc;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.tb;
import com.applovin.impl.v;
import com.applovin.sdk.AppLovinAd;
import com.appodeal.ads.AdNetworkInitializationListener;
import com.appodeal.ads.i1_2;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.q;
import com.appodeal.ads.t_2;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.sylerel.medical.app.billingrepo.BillingRepository;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.downloader.Downloader;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.load.MraidJsLoader;
import com.vungle.ads.internal.util.PathProvider;

import io.sentry.ILogger;
import io.sentry.android.core.BuildInfoProvider;
import io.sentry.android.core.internal.util.FirstDrawDoneListener;
import io.sentry.android.core.internal.util.ScreenshotUtils;
import io.sentry.android.replay.ScreenshotRecorder;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Runnable for deferred calls with up to three arguments; index selects the call, and the field
 * order passed to each call differs from case to case.
 */
public final class BackgroundTask implements Runnable {

    public final int index;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public BackgroundTask(int i, Object target, Object arg1, Object arg2, Object arg3) {
        this.index = i;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Builds case 2; note the string goes in arg1 even though it comes last here, which matches
     * how run passes it last to d5.b.
     */
    public BackgroundTask(d5 target, com.applovin.impl.adview.a_2 arg2, Activity arg3, String arg1) {
        this.index = 2;
        this.target = target;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg1 = arg1;
    }

    /**
     * Builds case 6 with the callback in arg3 and the two strings in arg1 and arg2, the order run
     * reads them for v.a.
     */
    public BackgroundTask(v target, v.b arg3, String arg1, String arg2) {
        this.index = 6;
        this.target = target;
        this.arg3 = arg3;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Builds case 0; the activity is stored in arg3 and the second string in arg2, and run passes
     * them back in that same order.
     */
    public BackgroundTask(BillingRepository target, String arg1, Activity arg3, String arg2) {
        this.index = 0;
        this.target = target;
        this.arg1 = arg1;
        this.arg3 = arg3;
        this.arg2 = arg2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case reads arg1, arg2 and arg3 in its own order; for example case 5 passes arg2,
        // arg3 and then arg1, so keep constructors and cases in step.
        switch (index) {
            case 0:
                BillingRepository.p((BillingRepository) target, (String) arg1, (Activity) arg3, (String) arg2);
                return;
            case 1:
                Schedulers.b((List) target, (WorkGenerationalId) arg1, (Configuration) arg2, (WorkDatabase) arg3);
                return;
            case 2:
                d5.b((d5) target, (com.applovin.impl.adview.a_2) arg2, (Activity) arg3, (String) arg1);
                return;
            case 3:
                gc.R((AppLovinAdViewEventListener) target, (AppLovinAd) arg1, (AppLovinAdView) arg2, (AppLovinAdViewDisplayErrorCode) arg3);
                return;
            case 4:
                ImageViewUtils.d((com.applovin.impl.sdk.j_2) target, (String) arg1, (ImageView) arg2, (Uri) arg3);
                return;
            case 5:
                tb.b((tb) target, (Context) arg2, (AppLovinFullscreenAdViewObserver) arg3, (ViewGroup) arg1);
                return;
            case 6:
                v.a((v) target, (v.b) arg3, (String) arg1, (String) arg2);
                return;
            case 7:
                i1_2.a((ContextProvider) target, (q) arg1, (t_2) arg2, (AdNetworkInitializationListener) arg3);
                return;
            case 8:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) target, (MediaSourceEventListener) arg1, (MediaSource.MediaPeriodId) arg2, (MediaLoadData) arg3);
                return;
            case 9:
                // Here target is the destination file and the loader arrives last as arg3; do not
                // assume target is the object that owns the method.
                BaseAdLoader$assetDownloadListener$1.a((File) target, (BaseAdLoader$assetDownloadListener$1) arg1, (DownloadRequest) arg2, (BaseAdLoader) arg3);
                return;
            case 10:
                MraidJsLoader.a((MraidJsLoader.DownloadResultListener) target, (PathProvider) arg1, (Downloader) arg2, (VungleThreadPoolExecutor) arg3);
                return;
            case 11:
                io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.e((io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher) target, (io.bidmachine.media3.exoplayer.source.MediaSourceEventListener) arg1, (io.bidmachine.media3.exoplayer.source.MediaSource.MediaPeriodId) arg2, (io.bidmachine.media3.exoplayer.source.MediaLoadData) arg3);
                return;
            case 12:
                FirstDrawDoneListener.b((Window) target, (Window.Callback) arg1, (Runnable) arg2, (BuildInfoProvider) arg3);
                return;
            case 13:
                // The latch is passed to the screenshot helper, so a waiting thread is released
                // only when the helper counts it down.
                ScreenshotUtils.a((View) target, (Canvas) arg1, (ILogger) arg2, (CountDownLatch) arg3);
                return;
            // Indices above 13 all run the screenshot recorder, so a stray index runs it if the
            // casts succeed.
            default:
                ScreenshotRecorder.c((ScreenshotRecorder) target, (Window) arg1, (Bitmap) arg2, (View) arg3);
                return;
        }
    }
}
