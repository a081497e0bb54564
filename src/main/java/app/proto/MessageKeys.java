/*
 * Analytics parameter names for message actions: sender details and message recall, including the
 * operator and whether the target is an admin.
 */
package app.proto;

public class MessageKeys extends BaseAnalytics {

    /**
     * 消息发送者详情
     */
    public static final String sender = "sender";

    /**
     * 撤销消息操作 - 消息选择项【撤销消息】
     */
    public static final String recallMessage = "recall_message";

    /**
     * 撤销消息操作 - 被操作人是否是群管理员
     */
    public static final String isAdmin = "isadmin";

    /**
     * 撤销消息操作 - 操作人
     */
    public static final String operator = "operator";
}
