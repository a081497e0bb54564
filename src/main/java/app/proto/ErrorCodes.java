package app.proto;

/**
 * Every code is the negated number from its name, for example ERROR_CODE_10003 is -10003; keep new
 * entries negative the same way.
 */
public class ErrorCodes {
    public static final int ERROR_CODE_200 = -200;
    public static final int ERROR_CODE_10000 = -10000;
    public static final int ERROR_CODE_10001 = -10001;
    public static final int ERROR_CODE_10002 = -10002;
    public static final int ERROR_CODE_10003 = -10003;
    public static final int ERROR_CODE_10004 = -10004;
    public static final int ERROR_CODE_10005 = -10005;
    public static final int ERROR_CODE_10006 = -10006;
    public static final int ERROR_CODE_10007 = -10007;

    /**
     * Journal names of the download failure reasons: 2 when the request failed or was refused, 3
     * when the body could not be read or written.
     */
    public static final java.util.Map<Integer, String> MESSAGES = new java.util.HashMap<Integer, String>();

    static {
        MESSAGES.put(2, "network_error");
        MESSAGES.put(3, "io_error");
    }
}
