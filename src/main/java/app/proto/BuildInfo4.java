/*
 * Holds compile-time build constants for this module: a release build with debugging off, version
 * code 1, version name "1.0" and an empty flavor.
 */
package app.proto;

public final class BuildInfo4 {
  public static final String PACKAGE_NAME = "com.quavivik.ralnotor.photoselector";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public final static String FLAVOR = "";
}
