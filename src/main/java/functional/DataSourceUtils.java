package functional;

import io.bidmachine.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

/**
 * Ignores the data source and always returns an immutable empty map.
 */
public abstract class DataSourceUtils {
    public static Map getEmptyMap(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
