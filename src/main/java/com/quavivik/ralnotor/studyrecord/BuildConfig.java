package com.quavivik.ralnotor.studyrecord;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * Constants for the build variant of this module.
   */
  public static final String applicationId = "com.quavivik.ralnotor.studyrecord";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
  public static final String BUILD_TYPE = "release";
}
