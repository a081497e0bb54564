/*
 * Build-time constants: debug is off, the build type is release, the flavor is empty, and the
 * version is code 1, name "1.0".
 */
package app.proto;

public final class AppConfig6 {

    public final static boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.github.florent37.glidepalette";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
