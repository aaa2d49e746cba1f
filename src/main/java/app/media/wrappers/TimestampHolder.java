package app.media.wrappers;

import io.bidmachine.S_2$a$a;
import io.bidmachine.media3.common.K_2;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Deque;

/**
 * Holds one time value and exposes it through three interfaces; each call passes the same value to
 * a different static helper, and none of them change it.
 */
public final class TimestampHolder implements SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, LazyValue, SimpleBasePlayer.PositionSupplier {

    public final long timeUs;

    public TimestampHolder(long j) {
        this.timeUs = j;
    }

    @Override // io.bidmachine.media3.common.SimpleBasePlayer.PositionSupplier
    public final long get_2() {
        return K_2.c(this.timeUs);
    }

    @Override // io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public final boolean shouldEvictSample(Deque deque) {
        return SlidingWeightedAverageBandwidthStatistic.b(this.timeUs, deque);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        return S_2$a$a.a(this.timeUs);
    }
}
