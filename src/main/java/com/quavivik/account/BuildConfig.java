package com.quavivik.account;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

  public static final String APPLICATION_ID = "com.quavivik.account";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";

  public static final String DAHUJIANG = "com.quavivik.normandy";
  public static final String RALNOTOR = "com.quavivik.ralnotor";
  public static final String HUJIANGCLASS = "com.quavivik.hjclass";
  public static final String CICHANG = "com.hjwordgames";
  public static final String XIAODI = "com.quavivik.dict";

  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
}
