/*
 * Compile-time build constants: the application id, a release build with debug off, an empty
 * flavor, and the version code and name.
 */
package app.proto;

public final class BuildInfo16 {
    public static final String APPLICATION_ID = "com.quavivik.ralnotor.group";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
