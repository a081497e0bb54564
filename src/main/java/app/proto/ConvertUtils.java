package app.proto;

/**
 * Turns report values (ids, codes, sizes) into the strings BI params and download keys carry.
 */
public class ConvertUtils {

    public static String valueOf(Object value) {
        return String.valueOf(value);
    }

    public static String formatId(long id) {
        return String.valueOf(id);
    }
}
