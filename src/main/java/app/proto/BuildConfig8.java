/*
 * Constant build settings for a release, non-debug build: version name and code, build type,
 * application id and an empty flavor.
 */
package app.proto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig8 {
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.quavivik.ralnotor.group.space";
  public static final String FLAVOR = "";
}
