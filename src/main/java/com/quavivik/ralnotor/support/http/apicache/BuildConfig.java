package com.quavivik.ralnotor.support.http.apicache;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * Constants for the build variant of this module.
   */
  public static final String applicationId = "com.quavivik.ralnotor.support.http.apicache";
  public static final int VERSION_CODE = 1;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.0";
}
