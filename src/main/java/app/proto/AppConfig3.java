/*
 * Compile-time app constants: an empty-string default that AppPreferences uses, a debug flag set
 * to false, a preferences package name and release version data.
 */
package app.proto;

public final class AppConfig3 {
    public static final String EMPTY_STRING = "";
    /**
     * 是否开启DEBUG模式,默认是关闭
     */
    public static final boolean DEBUG = false;

    public static final String SHARED_PREFERENCES_PACKAGE = "com.quavivik.ralnotor.sharedpreferences";
    public static final int VERSION_CODE = 1;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
}
