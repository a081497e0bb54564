package app.proto;

/**
 * Number-to-text conversions for report parameters and download keys.
 */
public class ConvertUtils {

    public static String valueOf(long value) {
        return String.valueOf(value);
    }

    public static String formatId(long id) {
        return String.valueOf(id);
    }
}
