/*
 * Compile-time build constants for a release, non-debug build with no flavor, an empty version
 * name and version code -1.
 */
package app.proto;

public final class BuildInfo11 {
      public final static String packageName = "com.quavivik.permissiondispatcher";
      public final static boolean debug = false;
      public final static int versionCode = -1;
      public final static String versionName = "";
      public final static String buildType = "release";
      public final static String flavor = "";
}
