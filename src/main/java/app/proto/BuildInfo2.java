/*
 * Holds build constants: version code and name, package name, a release build type, an empty
 * flavor and debugging switched off.
 */
package app.proto;

public final class BuildInfo2 {
    public final static int VERSION_CODE = 1;
    public final static String PACKAGE_NAME = "com.quavivik.ralnotor.mmpkit";
    public final static boolean DEBUG = false;
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "";
    public final static String VERSION_NAME =  "1.0";
}
