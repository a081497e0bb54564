/*
 * Compile-time build settings for a release build with debugging off, an empty flavor, and version
 * code 1 named 1.0.
 */
package app.proto;

public final class AppConstants {
    public static final boolean DEBUG = false;

    public static final String FLAVOR = "";
    public static final String APPLICATION_ID = "com.example.hsutils";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
