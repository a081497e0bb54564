/*
 * Compile-time constants for the build: package id, release build type, empty flavor, not
 * debuggable, version code 1 and name 1.0.
 */
package app.proto;

public final class BuildInfo15 {
  public static final String applicationId = "com.quavivik.ralnotor.emoticon.core";
  public static final String buildType = "release";
  public static final String flavorName = "";
  public static final boolean debuggable = false;
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
