package app.proto;

/**
 * Turns report values (ids, codes, sizes) into the strings BI params carry.
 */
public class ConvertUtils {

    public static String valueOf(Object value) {
        return String.valueOf(value);
    }
}
