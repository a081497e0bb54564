/*
 * Compile-time build constants: application id, a release build type with debugging off, an empty
 * flavor, version code 1 and version name 1.0.
 */
package app.proto;

public final class AppBuildInfo2 {

    public static final boolean DEBUG = false;

    public static final String  APPLICATION_ID = "com.quavivik.ralnotor.content.ocsdownload";

    public static final String  BUILD_TYPE = "release";

    public static final String  FLAVOR = "";

    public static final int     VERSION_CODE = 1;

    public static final String  VERSION_NAME = "1.0";
}
