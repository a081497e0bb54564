/*
 * Fixed build values: a release build with DEBUG false and version name 1.0, as compile-time
 * constants inlined wherever read.
 */
package app.proto;

public final class QuizBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.ralnotor.lib.quiz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
