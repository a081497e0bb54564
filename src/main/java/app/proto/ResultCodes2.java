/*
 * Named integer result codes, all negative and all distinct, so each value maps back to one
 * constant name. Single-digit codes sit beside codes in the hundreds, ten-thousands and millions,
 * and callers compare a received code against these constants rather than against literal numbers.
 */
package app.proto;

/**
 * 键以 ERROR_ 开头（表示错误码常量），值为对应的错误码，类型为整型
 */
public class ResultCodes2 {
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_CANCELLED = -2;
    public static final int ERROR_NOT_LOGGED_IN = -3;
    public static final int ERROR_PARAM_INVALID = -4;
    public static final int ERROR_INTERRUPTED = -5;
    public static final int ERROR_TOKEN_EXPIRED = -6;
    public static final int ERROR_UNSUPPORTED = -7;
    public static final int ERROR_EMPTY_RESPONSE = -200;
    public static final int ERROR_SERVER_BUSY = -300;
    public static final int ERROR_BAD_REQUEST = -400;
    public static final int ERROR_UNAUTHORIZED = -401;
    public static final int ERROR_NOT_FOUND = -40402;
    public static final int ERROR_GROUP_NOT_FOUND = -40300;
    public static final int ERROR_QUOTA_EXCEEDED = -3150033;
    public static final int ERROR_DUPLICATE = -3150039;
    public static final int ERROR_SERVICE_UNAVAILABLE = -3150025;
    public static final int ERROR_ACCOUNT_LOCKED = -3150010;
    public static final int ERROR_ACCOUNT_FROZEN = -3150011;
    public static final int ERROR_ROOM_NOT_EXIST = -3500057;
    public static final int ERROR_ROOM_FULL = -3500058;
    public static final int ERROR_ROOM_CLOSED = -3500089;
    public static final int ERROR_USER_KICKED = -3500090;
    public static final int ERROR_ALREADY_JOINED = -3500091;
    public static final int ERROR_PERMISSION_DENIED = -3500092;
    public static final int ERROR_CONNECTION_LOST = -10002;
    public static final int ERROR_SEND_FAILED = -10003;
    public static final int ERROR_TIMEOUT = -10004;
}
