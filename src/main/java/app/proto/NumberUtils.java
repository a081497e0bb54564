package app.proto;

/**
 * Number parsing that does not throw.
 */
public class NumberUtils {

    /** The int value of the text, 0 when it is no number. */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
