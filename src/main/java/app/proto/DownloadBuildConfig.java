/*
 * Fixed build constants for the download module: a non-debug release build, with -1 as a shared
 * invalid-value marker.
 */
package app.proto;

public final class DownloadBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.download";
  public static final String VERSION_NAME = "";
  public static final int INVALID_VALUE = -1;
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
}
