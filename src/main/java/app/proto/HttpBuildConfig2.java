/*
 * Build constants for the http module: application id, release build type, empty flavor, version 1
 * and 1.0, debugging turned off.
 */
package app.proto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class HttpBuildConfig2 {
  public static final String APPLICATION_ID = "com.quavivik.ralnotor.http";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
