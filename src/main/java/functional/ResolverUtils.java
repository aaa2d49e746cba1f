package functional;

import android.net.Uri;

import io.bidmachine.media3.datasource.ResolvingDataSource;

public abstract class ResolverUtils {
    /**
     * Identity resolver that returns the given uri unchanged, null included.
     */
    public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
        return uri;
    }
}
