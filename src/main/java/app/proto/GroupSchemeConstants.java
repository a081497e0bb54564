/*
 * Adds to SchemeConstants the four scheme names that ChatSchemeHandler registers processors for,
 * plus the query parameter names those processors read. The groupchat processor reads its id from
 * the literal name "id" rather than from these constants.
 */
package app.proto;

/**
 * Scheme 在线群相关常量
 */
public class GroupSchemeConstants extends SchemeConstants {

    /**
     * 进聊天室
     */
    public static final String SCHEME_GROUP_CHAT = "groupchat";

    public static final String SCHEME_CALL_FOLLOWER = "call_follower";

    /**
     * 提交订阅Push
     */
    public static final String SCHEME_SUBSCRIBE_START = "subscribe_start";

    public static final String SCHEME_PLIST_START = "plist_start";

    /**
     * 群组ID参数
     */
    public static final String PARAM_GROUP_ID = "groupid";

    /**
     * PlistID
     */
    public static final String PARAM_PLIST_ID = "plistid";

    /**
     * courseid  课程id
     */
    public static final String PARAM_COURSE_ID = "courseid";

    /**
     * userid  用户id
     */
    public static final String PARAM_USER_ID = "userid";
}
