/*
 * Holds compile-time build constants: an application id, a release build type with debugging off,
 * an empty flavor, and version values.
 */
package app.proto;

public final class BuildInfo18 {
    public static final String APPLICATION_ID = "com.huawei.appmarket.component.buoycircle";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "9.0.0.218";
}
