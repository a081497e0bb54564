/*
 * Numeric status codes passed to failure callbacks; zero means success and negative values mark
 * errors.
 */
package app.proto;

public class ErrorCode2 {
    public static final int CODE_SUCCESS = 0;

    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_PARSE = -2;
    public static final int ERROR_NO_DATA = -3;
}
