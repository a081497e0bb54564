/*
 * Compile-time build constants for a release build with debugging off, each read directly as a
 * static final value.
 */
package app.proto;

public final class RestVolleyBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quavivik.restvolley";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
