/*
 * Fixed build constants for a release build with debug off, version name 1.0.0 and version code 1.
 */
package app.proto;

public final class BuildInfo10 {
    public static final String APPLICATION_ID = "com.quavivik.pay";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final boolean DEBUG = false;
}
