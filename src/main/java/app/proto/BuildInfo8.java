/*
 * Compile-time constants for the library build: package name, release type, empty flavor, version
 * 1 / "1.0", debug off.
 */
package app.proto;

public final class BuildInfo8 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.quavivik.medialibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
