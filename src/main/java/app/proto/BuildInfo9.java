/*
 * Compile-time constants for this release build: debugging off, build type, empty flavor, and the
 * numeric and dotted version identifiers.
 */
package app.proto;

public final class BuildInfo9 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quavivik.ocs.player";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 102;
    public static final String VERSION_NAME = "5.8.2.12";
}
