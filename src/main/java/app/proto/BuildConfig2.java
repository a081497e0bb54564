package app.proto;

/**
 * 自动生成的 BuildConfig
 */
public final class BuildConfig2 {
  // fields from default config.
  public static final String APPLICATION_ID = "com.quavivik.ralnotor.search";
  /**
   * Build-generated values; edit the build configuration, not this file.
   */
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;

  // fields from build type: release
  public static final boolean DEBUG = false;
  public static final String VERSION_SUFFIX = "";
}
