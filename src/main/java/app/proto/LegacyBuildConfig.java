/*
 * Build constants for the named library package: a release build with debugging off, no flavor,
 * and version 1.0 with code 1.
 */
package app.proto;

public final class LegacyBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.quavivik.common.legacy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
