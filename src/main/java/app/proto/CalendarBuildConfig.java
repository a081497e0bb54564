/*
 * Release build constants for a calendar view library: version code 1, version name 1.0, debug
 * off, and an empty flavor.
 */
package app.proto;

public final class CalendarBuildConfig {
  public static final String APPLICATION_ID = "com.haibin.calendarview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
}
