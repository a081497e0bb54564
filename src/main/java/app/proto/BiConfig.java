/*
 * Compile-time constants giving the analytics module's package name, debug flag, channel, build
 * type, version name and build number.
 */
package app.proto;

public final class BiConfig {

    public static final String BI_PACKAGE = "com.quavivik.framework.bi";
    public static final boolean DEBUG = false;
    public static final String BI_CHANNEL = "";
    public static final String BUILD_TYPE = "release";
    public static final String BI_VERSION_NAME = "1.0";
    public static final int BUILD_NUMBER = 1;
}
