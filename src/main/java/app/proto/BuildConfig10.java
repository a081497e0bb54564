/*
 * Fixed build constants for a non-debug release build at version code 1, plus the name used for
 * the emoticon database.
 */
package app.proto;

public final class BuildConfig10 {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String DATABASE_NAME = "com.quavivik.ralnotor.emoticon.database";
}
