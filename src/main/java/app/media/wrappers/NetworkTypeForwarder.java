package app.media.wrappers;

import io.bidmachine.media3.common.util.NetworkTypeObserver;
import io.bidmachine.media3.exoplayer.upstream.DefaultBandwidthMeter;
import io.bidmachine.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

/**
 * Forwards network type changes to one of two bandwidth meters, chosen by kind when built; the
 * meter object must match that kind or the cast in the callback fails.
 */
public final class NetworkTypeForwarder implements NetworkTypeObserver.Listener {

    public final int kind;
    public final Object meter;

    public NetworkTypeForwarder(Object obj, int i) {
        this.kind = i;
        this.meter = obj;
    }

    @Override // io.bidmachine.media3.common.util.NetworkTypeObserver.Listener
    public final void onNetworkTypeChanged(int i) {
        // Kind 0 goes to the experimental meter; every other value, not just 1, falls through to
        // the default meter.
        switch (this.kind) {
            case 0:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) this.meter, i);
                return;
            default:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter) this.meter, i);
                return;
        }
    }
}
