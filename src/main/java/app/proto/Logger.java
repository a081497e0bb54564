/*
 * Forwards each log call to the Logger4 method of the same level, but only while its own enabled
 * flag is set. The long names (debug, info, warn, error) and log() go through the short ones, so
 * the flag gates them as well.
 */
package app.proto;

/**
 * Older log facade of the modules; writes through {@link Logger4}. {@link #enabled} switches
 * both off (MainApplication sets it).
 */
public class Logger {
    /**
     * Gates only this class's calls. Logger4 then checks its own flag, so output appears only when
     * both flags are true.
     */
    public static boolean enabled = true;

    public static void d(Object msg) { if (enabled) Logger4.d(msg); }
    public static void d(String tag, Object msg, Object... args) { if (enabled) Logger4.d(tag, msg, args); }
    /**
     * Logs an empty message under Logger4's default tag.
     */
    public static void i() { i((Object) ""); }
    public static void i(Object msg) { if (enabled) Logger4.i(msg); }
    public static void i(String tag, Object msg, Object... args) { if (enabled) Logger4.i(tag, msg, args); }
    public static void w(Object msg) { if (enabled) Logger4.w(msg); }
    public static void w(String tag, Object msg, Object... args) { if (enabled) Logger4.w(tag, msg, args); }
    public static void e(Object msg) { if (enabled) Logger4.e(msg); }
    public static void e(String tag, Object msg, Object... args) { if (enabled) Logger4.e(tag, msg, args); }

    public static void debug(Object msg) { d(msg); }
    public static void debug(String tag, Object msg, Object... args) { d(tag, msg, args); }
    public static void info(Object msg) { i(msg); }
    public static void info(String tag, Object msg, Object... args) { i(tag, msg, args); }
    public static void warn(Object msg) { w(msg); }
    public static void warn(String tag, Object msg, Object... args) { w(tag, msg, args); }
    public static void error(Object msg) { e(msg); }
    public static void error(String tag, Object msg, Object... args) { e(tag, msg, args); }

    /**
     * Uses the class's simple name as the tag; for example, a source of Logger.class logs under
     * "Logger". A null source throws NullPointerException.
     */
    public static void log(Class<?> source, Object msg) { d(source.getSimpleName(), msg); }
    public static void log(String tag, Object msg) { d(tag, msg); }
}
