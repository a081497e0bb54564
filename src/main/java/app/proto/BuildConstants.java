/*
 * Holds fixed compile-time build values: the package name, version code and name, build type, and
 * a debug flag.
 */
package app.proto;

public final class BuildConstants {
  public static final String PACKAGE_NAME = "org.wordpress.aztec.glideloader";

  public static final String PLACEHOLDER = "";

  public static final int VERSION_CODE = 1;

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "1.0";
}
