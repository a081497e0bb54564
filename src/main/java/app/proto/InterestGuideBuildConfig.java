/*
 * Fixed build values: DEBUG is false, BUILD_TYPE is release, and as compile-time constants they
 * are inlined wherever read.
 */
package app.proto;

public final class InterestGuideBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.ralnotor.interestguide";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
