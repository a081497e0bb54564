/*
 * Build constants for the API package; as static final primitives and strings, they are inlined
 * into the code that reads them.
 */
package app.proto;

public final class ApiConstants {
    public static final boolean DEBUG = false;
    public static final String API_PACKAGE = "com.quavivik.ralnotor.http.api";
    public static final String API_VERSION = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
}
