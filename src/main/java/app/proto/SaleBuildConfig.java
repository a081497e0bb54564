/*
 * Fixed release settings for the sale module: debug off, application id, build type, empty flavor,
 * code 1, name 7.7.9.
 */
package app.proto;

public final class SaleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app.sale";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "7.7.9";
}
