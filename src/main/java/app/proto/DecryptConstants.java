/*
 * Fixed build values for the decrypt component: a debug switch, version name and code, an action
 * string and environment names.
 */
package app.proto;

public final class DecryptConstants {
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
    public static final String DECRYPT_ACTION = "com.example.ocs.decrypt";
    public static final String ENV_RELEASE = "release";
    public static final String EMPTY_KEY = "";
}
