/*
 * Fixed constants: a plugin name and version, a -1 sentinel for no value, a disabled debug flag,
 * an empty string and the release build type.
 */
package app.proto;

public final class PluginConstants {

	public static final String pluginName = "org.wordpress.aztec.plugins.wpcomments";
	public static final String pluginVersion = "1.0";
	public static final int noValue = -1;
	public static final boolean debugEnabled = false;
	public static final String emptyString = "";
	public static final String buildType = "release";
}
