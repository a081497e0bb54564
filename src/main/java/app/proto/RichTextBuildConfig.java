/*
 * Fixed release settings for the rich-text module: debug off, application id, build type, empty
 * flavor, version 1 / 1.0.
 */
package app.proto;

public final class RichTextBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.app.richtext.business.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
