/*
 * Compile-time constants for a release build with debugging turned off; callers read each static
 * final value directly.
 */
package app.proto;

public final class BuildConfig9 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quavivik.privacypolicy";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
