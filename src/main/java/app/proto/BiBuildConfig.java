/*
 * Fixed metadata for a release build: debugging off, an application id, an empty flavor, and a
 * version code and name.
 */
package app.proto;

public final class BiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.journalbi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "5.4.2.8";
}
