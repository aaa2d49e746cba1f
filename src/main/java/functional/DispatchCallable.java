package functional;

import android.net.Uri;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import io.bidmachine.media3.datasource.DataSourceBitmapLoader;
import io.sentry.CheckIn;
import io.sentry.IHub;
import io.sentry.ISerializer;
import io.sentry.SentryBaseEvent;
import io.sentry.SentryEnvelopeItem;
import io.sentry.SentryWrapper;
import io.sentry.UserFeedback;
import io.sentry.clientreport.ClientReport;

import java.io.InputStream;
import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Callable that dispatches on id and casts obj1 and obj2 to the argument types of the chosen
 * static call; a wrong pair throws ClassCastException.
 */
public final class DispatchCallable implements Callable {
    public final int id;
    public final Object obj1;
    public final Object obj2;
    public DispatchCallable(Object obj1, Object obj2, int id) {
        this.id = id;
        this.obj1 = obj1;
        this.obj2 = obj2;
    }
    @Override
    public final Object call() throws Exception {
        // Ids 0 to 10 select a case, and any other id goes to the default, which expects an IHub
        // and a Callable.
        switch (this.id) {
            case 10:
                return SentryEnvelopeItem.k((ISerializer) this.obj1, (CheckIn) this.obj2);
            case 5:
                return LottieCompositionFactory.p((JsonReader) this.obj1, (String) this.obj2);
            case 0:
                return DataSourceBitmapLoader.b((DataSourceBitmapLoader) this.obj1, (Uri) this.obj2);
            case 1:
                return LottieAnimationView.a((LottieAnimationView) this.obj1, (String) this.obj2);
            case 8:
                return SentryEnvelopeItem.r((ISerializer) this.obj1, (UserFeedback) this.obj2);
            case 3:
                return LottieCompositionFactory.h((JSONObject) this.obj1, (String) this.obj2);
            case 2:
                return LottieCompositionFactory.e((InputStream) this.obj1, (String) this.obj2);
            case 4:
                return LottieCompositionFactory.o((String) this.obj1, (String) this.obj2);
            case 6:
                // obj1 is the task to call and obj2 is a Function0.
                return VungleThreadPoolExecutor.Companion.a((Callable) this.obj1, (Function0) this.obj2);
            case 9:
                return SentryEnvelopeItem.d((ISerializer) this.obj1, (ClientReport) this.obj2);
            case 7:
                return SentryEnvelopeItem.n((ISerializer) this.obj1, (SentryBaseEvent) this.obj2);
            default:
                return SentryWrapper.b((IHub) this.obj1, (Callable) this.obj2);
        }
    }
}
