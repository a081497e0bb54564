/*
 * Fixed build constants for the HTTP module's release build, with DEBUG off, version name 1.0 and
 * version code 1.
 */
package app.proto;

public final class HttpBuildConfig3 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.http";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
