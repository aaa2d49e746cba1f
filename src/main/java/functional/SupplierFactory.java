package functional;

import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.common.base.Supplier;
import com.google.common.cache.CacheBuilder;

import io.bidmachine.media3.datasource.DataSourceBitmapLoader;
import io.bidmachine.media3.exoplayer.DefaultLoadControl;

/**
 * Guava Supplier that builds or fetches an object by id; each get call makes the call again.
 */
public final class SupplierFactory implements Supplier {
    public final int id;
    public SupplierFactory(int i) {
        this.id = i;
    }
    @Override
    public final Object get() {
        switch (this.id) {
            case 1:
                return DefaultPlaybackSessionManager.a();
            case 3:
                return new DefaultLoadControl();
            case 0:
                return DataSourceBitmapLoader.a();
            case 2:
                return CacheBuilder.a();
            // Ids 4 and above go to the bidmachine session manager.
            default:
                return io.bidmachine.media3.exoplayer.analytics.DefaultPlaybackSessionManager.a();
        }
    }
}
