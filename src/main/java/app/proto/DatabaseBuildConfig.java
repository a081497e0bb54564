/*
 * Compile-time constants for a release build with no flavor: version code 1, name "1.0" and DEBUG
 * false.
 */
package app.proto;

public final class DatabaseBuildConfig {
  public static final String APPLICATION_ID = "com.quavivik.ralnotor.database";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
