/*
 * Compile-time constants for the legacy module: package name, debug flag, build number, version
 * name, channel and build type.
 */
package app.proto;

public final class LegacyConfig {

    public static final String LEGACY_PACKAGE = "com.quavivik.framework.legacy";
    public static final boolean LEGACY_DEBUG = false;
    public static final int LEGACY_BUILD = 1;
    public static final String LEGACY_VERSION_NAME = "1.0";
    public static final String LEGACY_CHANNEL = "";
    public static final String LEGACY_BUILD_TYPE = "release";
}
