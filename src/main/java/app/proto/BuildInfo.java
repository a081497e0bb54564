/*
 * Compile-time constants that describe this build: the application id, the release build type, an
 * empty flavor, version code 1 with name 7.7.9, and debug turned off.
 */
package app.proto;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.quavivik.ralnotor.live";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "7.7.9";
    public static final boolean DEBUG = false;
}
