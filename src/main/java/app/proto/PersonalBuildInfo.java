/*
 * Build-time constants for this module: its application id, a release build with no flavor,
 * version 1 named "1.0", and DEBUG false.
 */
package app.proto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class PersonalBuildInfo {
  public static final String APPLICATION_ID = "com.quavivik.ralnotor.personal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
