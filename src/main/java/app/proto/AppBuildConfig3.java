/*
 * Fixed constants for a release build: debug off, version code 1, version name 1.0.0, and an empty
 * string constant.
 */
package app.proto;

public final class AppBuildConfig3 {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String EMPTY = "";
  public static final String PACKAGE_NAME = "com.quavivik.raltedor";
}
