/*
 * Fixed build values for the image selector module: a release build with DEBUG off, version code 1
 * and version name "1.0".
 */
package app.proto;

public final class SelectorBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.imageselector";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
