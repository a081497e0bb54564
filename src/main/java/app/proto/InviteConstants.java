/*
 * Constants only: string keys naming a request id, user id, group id, user object, invite status
 * and an origin value, plus integer result codes. Nothing here checks how they are used. Code that
 * matches a returned code compares against these values, so changing one changes what every
 * matching caller sees.
 */
package app.proto;

public class InviteConstants {

    public static final String REQUEST_ID_KEY = "requestId";
    public static final int RESULT_CODE_1 = 1;
    public static final int RESULT_CODE_2 = 2;

    public static final int RESULT_CODE_3 = 3;
    public static final int RESULT_CODE_4A = 4;
    public static final int RESULT_CODE_4B = 4;
    public static final int RESULT_CODE_5 = 5;

    public static final int RESULT_CODE_10 = 10;
    public static final int RESULT_CODE_11 = 11;
    public static final int RESULT_CODE_12 = 12;
    public static final int RESULT_CODE_13 = 13;
    public static final int RESULT_CODE_14 = 14;
    public static final int RESULT_CODE_15 = 15;
    public static final int RESULT_CODE_16 = 16;
    public static final int RESULT_CODE_17 = 17;
    public static final int RESULT_CODE_18 = 18;
    public static final int RESULT_CODE_19 = 19;
    public static final int RESULT_CODE_9 = 9;

    public static final String USER_ID_KEY = "userid";
    public static final String GROUP_ID_KEY = "groupid";
    public static final String USER_VO_KEY = "uservo";
    public static final String INVITE_STATUS_KEY = "invite_status";


    public static final String FROM_WHERE_KEY = "from_where";
}
