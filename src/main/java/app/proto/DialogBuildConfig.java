/*
 * Compile-time constants for a release build with no flavor: version 1, "1.0", DEBUG false. This
 * one exposes PACKAGE_NAME where the others use APPLICATION_ID.
 */
package app.proto;

public final class DialogBuildConfig {
  public static final String PACKAGE_NAME = "com.quavivik.ralnotor.dialog";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
