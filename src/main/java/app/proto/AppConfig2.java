package app.proto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppConfig2 {
    /**
     * Build constants for this module; values come from the build.
     */
    public static final String PACKAGE_NAME = "com.example.appcore.product";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
}
