/*
 * Holds the link scheme, its prefix with separator, and the key names shared by link building,
 * parsing and matching.
 */
package app.proto;

/**
 * scheme协议常量
 */
public class SchemeConstants {

    public static final String SCHEME_SEPARATOR = "://";
    @Deprecated
    public static final String HOST = "deeplink.example";
    public static final String PATH_SEPARATOR = "/";
    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    /**
     * Not final, so it can be reassigned at runtime; SCHEME_PREFIX is a separate field.
     */
    public static String SCHEME = "hujiangcctalk";

    public static String SCHEME_PREFIX = "hujiangcctalk://";

    // 启动程序的 key
    public static final String KEY_IS_START_APP = "is_start_app";
}
