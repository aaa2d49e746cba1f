package androidx.room;

import android.app.Activity;
import android.content.Context;

import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.utils.futures.SettableFuture;

import com.appodeal.ads.k_2;
import com.appodeal.ads.n1_2;
import com.appodeal.ads.q;
import com.appodeal.ads.v;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob;
import com.sylerel.medical.app.ui.common.ErrorToast;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.SdkProperties;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.network.TpatSender;
import com.vungle.ads.internal.util.ImageLoader;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener;
import io.bidmachine.ads.networks.gam.InternalLoadListener;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAd;
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAdPresentListener;
import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.InitializeListener;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.z_2;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * One Runnable shared by many unrelated call sites. b picks the branch, and c, d and f hold that
 * branch's arguments. Each branch casts them to its own types, so objects stored under the wrong
 * selector throw ClassCastException in run, not at construction.
 */
public final class e implements Runnable {
    public final int b;
    public final Object c;
    public final Object f;
    public final Object d;

    /**
     * Fixed to branch 13. The error goes in f and the message string in d; branch 13 reads them
     * back in that swapped order.
     */
    public e(IUnityAdsInitializationListener iUnityAdsInitializationListener, UnityAds.UnityAdsInitializationError unityAdsInitializationError, String str) {
        this.b = 13;
        this.c = iUnityAdsInitializationListener;
        this.f = unityAdsInitializationError;
        this.d = str;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                QueryInterceptorDatabase.g((QueryInterceptorDatabase) this.c, (String) this.d, (Object[]) this.f);
                return;
            case 1:
                QueryInterceptorDatabase.a((QueryInterceptorDatabase) this.c, (String) this.d, (ArrayList) this.f);
                return;
            case 2:
                Processor.c((Processor) this.c, (ListenableFuture) this.d, (WorkerWrapper) this.f);
                return;
            case 3:
                WorkerUpdater.b((SettableFuture) this.c, (WorkManagerImpl) this.d, (WorkRequest) this.f);
                return;
            case 4:
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) this.c, (String) this.d, (String) this.f);
                return;
            case 5:
                v.b((v) this.c, (q) this.d, (k_2) this.f);
                return;
            case 6:
                v.a((v) this.c, (q) this.d, (n1_2) this.f);
                return;
            case 7:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.c, (Format) this.d, (DecoderReuseEvaluation) this.f);
                return;
            case 8:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.c, (DrmSessionEventListener) this.d, (Exception) this.f);
                return;
            case 9:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.c, (MediaSourceEventListener) this.d, (MediaLoadData) this.f);
                return;
            case 10:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.c, (Format) this.d, (DecoderReuseEvaluation) this.f);
                return;
            case 11:
                RewardedAdsHelperAdMob.a((Context) this.c, (RewardedAdsHelperAdMob) this.d, (AdRequest) this.f);
                return;
            case 12:
                ErrorToast.Companion.b((Context) this.c, (String) this.d, (String) this.f);
                return;
            case 13:
                // Passes f before d, matching how the dedicated constructor stored them.
                SdkProperties.a((IUnityAdsInitializationListener) this.c, (UnityAds.UnityAdsInitializationError) this.f, (String) this.d);
                return;
            case 14:
                AssetDownloader.a((AssetDownloader) this.c, (DownloadRequest) this.d, (AssetDownloadListener) this.f);
                return;
            case 15:
                DefaultAdLoader$fetchAdMetadata$1.a((DefaultAdLoader) this.c, (Throwable) this.d, (Placement) this.f);
                return;
            case 16:
                DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) this.c, (Placement) this.d, (Response) this.f);
                return;
            case 17:
                MraidJsLoader$downloadJs$1$2.b((File) this.c, (File) this.d, (File) this.f);
                return;
            case 18:
                MraidJsLoader$downloadJs$1$2.a((AssetDownloadListener.DownloadError) this.c, (DownloadRequest) this.d, (File) this.f);
                return;
            case 19:
                TpatSender.b((TpatSender) this.c, (String) this.d, (String) this.f);
                return;
            case 20:
                // The string is read from d and the loader from c, matching the dedicated
                // constructor that fixes b at 20.
                ImageLoader.a((String) this.d, (ImageLoader) this.c, (Function1) this.f);
                return;
            case 21:
                io.bidmachine.v.b((Context) this.c, (AnalyticsConfig) this.d, (InitializeListener) this.f);
                return;
            case 22:
                // Passes f before d, so a caller of the general constructor must put the ads
                // format in its last argument and the loader object in its third.
                GAMLoader.a_2.a((GAMLoader.a_2) this.c, (AdsFormat) this.f, (GAMLoader.b) this.d);
                return;
            case 23:
                InternalGAMAd.b((InternalGAMAd) this.c, (Context) this.d, (InternalLoadListener) this.f);
                return;
            case 24:
                InternalGAMFullscreenAd.h((InternalGAMFullscreenAd) this.c, (Activity) this.d, (InternalGAMFullscreenAdPresentListener) this.f);
                return;
            case 25:
                InternalAd.e((InternalAd) this.c, (Context) this.d, (io.bidmachine.ads.networks.gam_dynamic.InternalLoadListener) this.f);
                return;
            case 26:
                InternalFullscreenAd.i((InternalFullscreenAd) this.c, (Activity) this.d, (InternalFullscreenAdPresentListener) this.f);
                return;
            case 27:
                // The third argument is passed uncast, so f may hold any object or null here.
                Util.e((com.google.common.util.concurrent.SettableFuture) this.c, (Runnable) this.d, this.f);
                return;
            case 28:
                Util.d((ListenableFuture) this.c, (com.google.common.util.concurrent.SettableFuture) this.d, (AsyncFunction) this.f);
                return;
            // Any selector that is not 0 to 28, including a mistaken one, lands here and casts its
            // fields for z_2.a.
            default:
                z_2.a((z_2) this.c, (ImmutableList.Builder) this.d, (MediaSource.MediaPeriodId) this.f);
                return;
        }
    }

    /**
     * General constructor. The argument order (obj, selector, obj2, obj3) maps to c, b, d and f,
     * which differs from the order the fields are declared. For example, a call with (x, 9, y, z)
     * runs branch 9 with c=x, d=y and f=z.
     */
    public e(Object obj, int i, Object obj2, Object obj3) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
        this.f = obj3;
    }

    /**
     * Fixed to branch 20; the string is stored in d and the loader in c, not in argument order.
     */
    public e(String str, ImageLoader imageLoader, Function1 function1) {
        this.b = 20;
        this.d = str;
        this.c = imageLoader;
        this.f = function1;
    }
}
