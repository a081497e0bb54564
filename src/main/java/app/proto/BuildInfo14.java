/*
 * Compile-time constants for this build: application id, release build type, empty flavor, version
 * code 1 named "1.0", debugging off.
 */
package app.proto;

public final class BuildInfo14 {
  public static final String APPLICATION_ID = "com.example.app.discover";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;

}
