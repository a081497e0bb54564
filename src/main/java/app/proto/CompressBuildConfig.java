/*
 * Compile-time constants for a release, non-debug library build with no flavor, version code 1 and
 * version name 1.0.
 */
package app.proto;

public final class CompressBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.quavivik.common.compress";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
