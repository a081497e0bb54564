/*
 * Build constants for the fission template module: a release build with debugging off, version
 * code 1, named 1.0.
 */
package app.proto;

public final class FissionBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quavivik.ralnotor.fission.template";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_SUFFIX = "";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
