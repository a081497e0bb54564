package app.proto;

/**
 * Class with build time constants.
 */
public final class PlayerBuildConfig {

    /**
     * Whether debug mode is enabled.
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * The name of the build variant.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The version number of the build.
     */
    public static final int VERSION_CODE = 1;

    /**
     * The version name of the build.
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * Empty; appends nothing to the version name.
     */
    public static final String VERSION_SUFFIX = "";

    /**
     * The package of the current component.
     */
    public static final String WRAPPER_PACKAGE = "com.quavivik.ocs.player.wrapper";

}
