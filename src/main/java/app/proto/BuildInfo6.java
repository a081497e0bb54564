/*
 * Holds fixed constants for a release build: package name, version name and code, and a disabled
 * debug flag.
 */
package app.proto;

public final class BuildInfo6 {

    public static final String PACKAGE_NAME = "com.quavivik.hjaction";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String EMPTY_VALUE = "";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
