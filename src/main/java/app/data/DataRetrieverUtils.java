package app.data;

import io.bidmachine.utils.data.DataRetriever;

/**
 * Static wrappers over DataRetriever that supply the fallback value: false, 0 or null depending on
 * the getter.
 */
public abstract class DataRetrieverUtils {
    public static boolean getBoolean(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getBoolean(object, false);
    }

    public static float getFloat(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getFloat(object, 0.0F);
    }

    public static Object getObjectOrNull(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getObjectOrNull(object, null);
    }

    public static double getDouble(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getDouble(object, 0.0D);
    }

    public static Integer getIntegerOrNull(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getIntegerOrNull(object, null);
    }

    public static Double getDoubleOrNull(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getDoubleOrNull(object, null);
    }

    public static int getInteger(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getInteger(object, 0);
    }

    public static Float getFloatOrNull(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getFloatOrNull(object, null);
    }

    /**
     * Unlike the other OrNull getters, this passes false as the fallback, so a missing value may
     * come back as false rather than null.
     */
    public static Boolean getBooleanOrNull(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getBooleanOrNull(object, false);
    }

    /**
     * Checked exceptions from the retriever are rethrown as-is via sneakyThrow, without being
     * wrapped.
     */
    public static Object getOrNull(DataRetriever dataRetriever, Object object) {
        try {
            return dataRetriever.getOrNull(object, null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static String getStringOrNull(DataRetriever dataRetriever, Object object) {
        return dataRetriever.getStringOrNull(object, null);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
