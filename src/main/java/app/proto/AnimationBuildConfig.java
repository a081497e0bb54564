/*
 * Fixed release-build constants with debugging off: application id, build type, empty flavor,
 * version code and name.
 */
package app.proto;

public final class AnimationBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.ocs.animation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
