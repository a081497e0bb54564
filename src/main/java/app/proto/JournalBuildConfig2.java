/*
 * Fixed release-build metadata: debugging off, an application id, an empty flavor, version code 1
 * and version name "1.0".
 */
package app.proto;

public final class JournalBuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavivik.journal.model";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
