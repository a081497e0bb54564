/*
 * Status codes that HttpSender writes into HttpResponse for missing responses and parse failures.
 */
package app.proto;

public class ResultCode {
    public static final int CODE_NO_RESPONSE = -1;
    public static final int CODE_OK = 0;
    public static final int CODE_PARSE_ERROR = -2;
    public static final int CODE_OTHER_ERROR = -3;
}
