package functional;

import androidx.work.impl.utils.IdGenerator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.installations.FirebaseInstallations;
import com.vungle.ads.internal.VungleInternal;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import io.bidmachine.media3.datasource.DataSourceBitmapLoader;
import io.sentry.SentryEnvelopeItem;
import io.sentry.metrics.EncodedMetrics;

import java.net.InetAddress;
import java.util.concurrent.Callable;

import kotlin.Lazy;

/**
 * Callable that dispatches on id to one static call that takes the single obj argument.
 */
public final class ValueCallable implements Callable {
    public final int id;
    public final Object obj;
    public ValueCallable(Object obj, int i) {
        this.id = i;
        this.obj = obj;
    }
    @Override
    public final Object call() throws Exception {
        switch (this.id) {
            case 8:
                return SentryEnvelopeItem.s((EncodedMetrics) this.obj);
            case 3:
                return UserMetadata.b((UserMetadata) this.obj);
            case 1:
                return IdGenerator.b((IdGenerator) this.obj);
            case 0:
                return DataSourceBitmapLoader.c((byte[]) this.obj);
            case 4:
                return DisplayCallbacksImpl.e((TaskCompletionSource) this.obj);
            case 6:
                return VungleInternal.a((Lazy) this.obj);
            case 5:
                return FirebaseInstallations.a((FirebaseInstallations) this.obj);
            case 7:
                io.sentry.k_2 hostnameCache = (io.sentry.k_2) this.obj;
                // Throws NullPointerException on a null cache before the lookup starts.
                hostnameCache.getClass();
                // Refreshes the cached host name and its expiry; the updating flag is always cleared
                try {
                    // The expiry is set only when the lookup succeeds, so a failed lookup leaves
                    // the old name and expiry as they were.
                    hostnameCache.b = ((InetAddress) hostnameCache.e.call()).getCanonicalHostName();
                    hostnameCache.c = System.currentTimeMillis() + hostnameCache.a;
                    return null;
                } finally {
                    // Runs even when the lookup throws, so a later refresh can start.
                    hostnameCache.d.set(false);
                }
            case 2:
                return LottieCompositionFactory.f((LottieComposition) this.obj);
            // Ids 9 and above go to the default case.
            default:
                return UnclosedAdDetector.a((UnclosedAdDetector) this.obj);
        }
    }
}
