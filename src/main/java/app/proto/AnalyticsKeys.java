/*
 * String constants used as map or field keys: four named for client data, event, activity and
 * error info, and thirteen short keys.
 */
package app.proto;

public class AnalyticsKeys {

    public static final String KEY_CLIENT_DATA = "clientData";
    public static final String KEY_EVENT_INFO = "eventInfo";
    public static final String KEY_ACTIVITY_INFO = "activityInfo";
    public static final String KEY_ERROR_INFO = "errorInfo";
    /**
     * The short keys continue past c9 with ca, cb and cc, the same sequence as the hexadecimal
     * digits 0 through C.
     */
    public static final String KEY_C0 = "c0";
    public static final String KEY_C1 = "c1";
    public static final String KEY_C2 = "c2";
    public static final String KEY_C3 = "c3";
    public static final String KEY_C4 = "c4";
    public static final String KEY_C5 = "c5";
    public static final String KEY_C6 = "c6";
    public static final String KEY_C7 = "c7";
    public static final String KEY_C8 = "c8";
    public static final String KEY_C9 = "c9";
    public static final String KEY_CA = "ca";
    public static final String KEY_CB = "cb";
    public static final String KEY_CC = "cc";
}
