/*
 * Integer error codes for download failures. ERROR_NONE is -1, outside the positive range the
 * failure codes use, so it can mark that no error occurred.
 */
package app.proto;

public class ErrorCodes2 {

    public static final int ERROR_NONE = -1;

    public static final int ERROR_INVALID_URL = 188;
    public static final int ERROR_NETWORK = 193;
    public static final int ERROR_TIMEOUT = 190;
    public static final int ERROR_CANCELLED = 191;
    public static final int ERROR_PAUSED = 192;
    public static final int ERROR_STORAGE = 196;
    public static final int ERROR_DISK_FULL = 197;
    public static final int ERROR_UNKNOWN = 204;
}
