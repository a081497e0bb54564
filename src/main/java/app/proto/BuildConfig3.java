/*
 * Constants for a release, non-debug build of the application: its id, build type, empty flavor,
 * version name and version code.
 */
package app.proto;

public final class BuildConfig3 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.hsrating.legacy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
}
