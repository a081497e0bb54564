/*
 * Holds compile-time build constants: package name, build type, debug flag, version code and name,
 * and an empty flavor.
 */
package app.proto;

/*
    Build config
*/
public final class BuildInfo12 {
	public static final String packageName = "com.quavivik.supermenu";
	public static final String buildType = "release";
	
	public static final boolean debug = false;
	public static final int versionCode = 1;
	public static final String flavor = "";
	public static final String versionName = "1.1.8.2";
}
