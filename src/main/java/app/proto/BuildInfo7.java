/*
 * Release build constants for the application; as compile-time constants they are copied into each
 * class that reads them, so changing a value requires rebuilding those readers.
 */
package app.proto;

public final class BuildInfo7 {

    public static final String APPLICATION_ID = "com.quavivik.hsibusiness";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String BUILD_TYPE = "release";

}
