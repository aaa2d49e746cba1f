package functional;

import io.bidmachine.media3.datasource.DataSource;
import io.bidmachine.media3.datasource.HttpDataSource;

public abstract class DataSourceFactoryUtils {
    /**
     * Returns whatever data source the factory creates.
     */
    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource_2();
    }
}
