/*
 * Writes to the Android log at five levels through one private method that checks the flag, builds
 * the text and picks the tag. The long-named methods only delegate to the short ones.
 */
package app.proto;

import android.util.Log;

/**
 * App log facade: {@code d(msg)} logs under the default tag, {@code d(tag, msg, args...)} formats
 * {@code msg} with {@code args} (String.format) when args are given.
 */
public class Logger4 {
    public static final String DEFAULT_TAG = "CC";
    /**
     * When false, log returns before formatting, so disabled calls never run String.format.
     */
    public static boolean enabled = true;

    private static void log(int level, String tag, Object msg, Object... args) {
        if (!enabled) {
            return;
        }
        // valueOf turns a null message into the text "null" instead of throwing.
        String text = String.valueOf(msg);
        // Formats only when arguments are passed. For example, d("T", "%d items", 3) logs "3
        // items", while d("T", "50%") logs "50%" untouched.
        if (args != null && args.length > 0) {
            try {
                // A mismatch such as "%d" with a String argument throws an IllegalFormatException,
                // which is a RuntimeException, so the unformatted text is kept.
                text = String.format(text, args);
            } catch (RuntimeException ignored) {
                // a message with a stray '%': log it as written
            }
        }
        // A null or empty tag falls back to DEFAULT_TAG, which is how the one-argument methods get
        // their tag.
        Log.println(level, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, text);
    }

    public static void v(Object msg) { log(Log.VERBOSE, null, msg); }
    public static void v(String tag, Object msg, Object... args) { log(Log.VERBOSE, tag, msg, args); }
    public static void d(Object msg) { log(Log.DEBUG, null, msg); }
    public static void d(String tag, Object msg, Object... args) { log(Log.DEBUG, tag, msg, args); }
    public static void i(Object msg) { log(Log.INFO, null, msg); }
    public static void i(String tag, Object msg, Object... args) { log(Log.INFO, tag, msg, args); }
    public static void w(Object msg) { log(Log.WARN, null, msg); }
    public static void w(String tag, Object msg, Object... args) { log(Log.WARN, tag, msg, args); }
    public static void e(Object msg) { log(Log.ERROR, null, msg); }
    public static void e(String tag, Object msg, Object... args) { log(Log.ERROR, tag, msg, args); }

    public static void debug(Object msg) { d(msg); }
    public static void debug(String tag, Object msg, Object... args) { d(tag, msg, args); }
    public static void info(Object msg) { i(msg); }
    public static void info(String tag, Object msg, Object... args) { i(tag, msg, args); }
    public static void warn(Object msg) { w(msg); }
    public static void warn(String tag, Object msg, Object... args) { w(tag, msg, args); }
    public static void error(Object msg) { e(msg); }
    public static void error(String tag, Object msg, Object... args) { e(tag, msg, args); }
}
