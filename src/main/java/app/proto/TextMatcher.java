package app.proto;

import java.util.regex.Pattern;

/**
 * Null-safe equality and regex matching, and boxing of primitive arrays.
 */
public class TextMatcher {

    /**
     * Two nulls are equal; otherwise Object.equals decides.
     */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True when the whole string matches the regex; a null string never matches.
     */
    public static boolean matches(String str, String rule) {
        return str != null && Pattern.matches(rule, str);
    }

    public static Long[] boxLongs(long[] src) {
        Long[] out = new Long[src.length];
        for (int i = 0; i < src.length; i++) {
            out[i] = src[i];
        }
        return out;
    }

    public static Integer[] boxInts(int[] src) {
        Integer[] out = new Integer[src.length];
        for (int i = 0; i < src.length; i++) {
            out[i] = src[i];
        }
        return out;
    }
}
