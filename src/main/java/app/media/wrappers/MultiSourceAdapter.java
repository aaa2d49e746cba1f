package app.media.wrappers;

import com.applovin.impl.hc;
import com.applovin.impl.r0;
import com.applovin.impl.s0;

import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.ads.networks.gam_dynamic.w_2;
import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;
import io.bidmachine.utils.lazy.LazyValue;
import io.sentry.instrumentation.file.SentryFileInputStream;

import java.util.Deque;

/**
 * One adapter serves four callback interfaces; which method is called decides how source is cast,
 * so source must be the type that interface expects.
 */
public final class MultiSourceAdapter implements SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, hc.a_2, LazyValue, io.sentry.instrumentation.file.a_2 {

    public final int kind;
    public final Object source;
    public final long timestamp;

    public MultiSourceAdapter(Object obj, long j, int i) {
        this.kind = i;
        this.source = obj;
        this.timestamp = j;
    }

    /**
     * Clock form for the eviction callback; kind is fixed at 0, which get() would route to the
     * waterfall loader, so this instance is only meant for shouldEvictSample.
     */
    public MultiSourceAdapter(long timestamp, Clock clock) {
        this.kind = 0;
        this.timestamp = timestamp;
        this.source = clock;
    }

    @Override // com.applovin.impl.hc.a_2
    public final void a(Object obj) {
        s0 s = (s0) obj;
        r0.V((s0.a_2) this.source, this.timestamp, s);
    }

    @Override
    public final Object call() {
        return SentryFileInputStream.d((SentryFileInputStream) this.source, this.timestamp);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        // Only kind 2 reaches w_2; any other kind, including 0 and 1, is treated as a waterfall
        // loader and a mismatched source fails the cast.
        switch (this.kind) {
            case 2:
                return w_2.e((w_2) this.source, this.timestamp);
            default:
                return WaterfallLoader.d((WaterfallLoader) this.source, this.timestamp);
        }
    }

    @Override // io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public final boolean shouldEvictSample(Deque deque) {
        Clock clock = (Clock) this.source;
        return SlidingWeightedAverageBandwidthStatistic.a(this.timestamp, clock, deque);
    }
}
