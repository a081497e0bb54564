/*
 * Fixed build constants for the image-request module's release build: DEBUG off, version name 1.0,
 * version code 1.
 */
package app.proto;

public final class ImageRequestBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.imagerequest";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
