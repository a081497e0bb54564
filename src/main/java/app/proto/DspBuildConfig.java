/*
 * Fixed build constants for the DSP module: a non-debug release build, version name 3.10.8,
 * version code 49.
 */
package app.proto;

public final class DspBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.dsp";
  public static final String VERSION_NAME = "3.10.8";
  public static final int VERSION_CODE = 49;
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
}
