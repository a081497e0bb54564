/*
 * Holds fixed build values for the shortcode plugin package: the build type, version name, debug
 * flag, and an unset marker of -1.
 */
package app.proto;

public final class ShortcodeBuildConstants {

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.0";

  public static final int UNSET_VALUE = -1;

  public static final String EMPTY_TEXT = "";

  public static final boolean DEBUG_ENABLED = false;

  public static final String PLUGIN_PACKAGE = "org.wordpress.aztec.plugins.shortcodes";
}
