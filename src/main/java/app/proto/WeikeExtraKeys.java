/*
 * Two string keys; code reading them must use these exact lowercase literals.
 */
package app.proto;

public class WeikeExtraKeys {
    /**
     * 课件ID
     */
    public static final String COURSEWARE_ID = "coursewareid";

    /**
     * 内容类型
     */
    public static final String CONTENT_TYPE = "content_type";
}
