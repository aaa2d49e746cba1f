package app.data;

import io.bidmachine.utils.data.DataConverter;

/**
 * Thin static wrappers over DataConverter that turn a null conversion result into a primitive
 * default or pass null through.
 */
public abstract class DataConverterUtils {
    /**
     * The boxed result is unboxed only after the null check, so an unconvertible value yields
     * defVal instead of a NullPointerException.
     */
    public static int getIntegerOrDefault(DataConverter dataConverter, Object object, int defVal) {
        Integer val = dataConverter.toIntegerOrNull(object);
        return val != null ? val : defVal;
    }

    /**
     * Checked exceptions from the converter are rethrown unchanged through sneakyThrow, so callers
     * see the original type without a throws clause.
     */
    public static Object getOrNull(DataConverter dataConverter, Object object) {
        try {
            return dataConverter.toOrNull(object, null);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(throwable);
        }
    }

    public static double getDoubleOrDefault(DataConverter dataConverter, Object object, double defVal) {
        Double val = dataConverter.toDoubleOrNull(object);
        return val != null ? val : defVal;
    }

    public static float getFloatOrDefault(DataConverter dataConverter, Object object, float defVal) {
        Float val = dataConverter.toFloatOrNull(object);
        return val != null ? val : defVal;
    }

    public static boolean getBooleanOrDefault(DataConverter dataConverter, Object object, boolean defVal) {
        Boolean val = dataConverter.toBooleanOrNull(object);
        return val != null ? val : defVal;
    }

    public static Float getFloatOrNull(DataConverter dataConverter, Object object) {
        return dataConverter.toFloatOrNull(object, null);
    }

    public static Boolean getBooleanOrNull(DataConverter dataConverter, Object object) {
        return dataConverter.toBooleanOrNull(object, null);
    }

    public static Double getDoubleOrNull(DataConverter dataConverter, Object object) {
        return dataConverter.toDoubleOrNull(object, null);
    }

    public static String getStringOrNull(DataConverter dataConverter, Object object) {
        return dataConverter.toStringOrNull(object, null);
    }

    public static Integer getIntegerOrNull(DataConverter dataConverter, Object object) {
        return dataConverter.toIntegerOrNull(object, null);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
