/*
 * Build constants fixed at compile time: release type, empty flavor, a package name, version code
 * 1, version name 1.0, debug off.
 */
package app.proto;

/**
 * 用于记录编译状态的类
 */
public final class InterfaceBuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.quavivik.hsinterface";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
}
