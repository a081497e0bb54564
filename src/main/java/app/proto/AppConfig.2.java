package app.proto;

/**
 * Build-time constants; debug is false here, so any checks gated on it stay off in this
 * configuration.
 */
public final class AppConfig {
  public static final String APPLICATION_ID = "com.quavivik.ralnotor.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean debug = false;
}
