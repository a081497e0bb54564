package app.proto;

/**
 * Holds the SQLite DDL, column names and state constants for TB_USER_GROUP. The base table has
 * only ID, USER_ID and GROUP_ID. The six ALTER statements add IDENTITY and five STATUS_ columns,
 * and each must run only once, since SQLite rejects adding an existing column.
 */
public class UserGroupTable {
    public static final String addIdentitySql = "ALTER TABLE TB_USER_GROUP ADD COLUMN IDENTITY text;";
    public static final String addStatusChatMsgInLiveSql = "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_CHAT_MSG_IN_LIVE text;";
    public static final String addStatusGroupAnnouncementMsgSql = "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_GROUP_ANNOUNCEMENT_MSG text;";
    public static final String addStatusGroupCardAnnouncementMsgSql = "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_GROUP_CARD_ANNOUNCEMENT_MSG text;";
    public static final String addStatusGroupIsNotifySql = "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_GROUP_IS_NOTIFY text;";
    public static final String addStatusLiveMsgInChatSql = "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_LIVE_MSG_IN_CHAT text;";
    public static final String addStatusOnlyOwnerManagerMsgSql = "ALTER TABLE TB_USER_GROUP ADD COLUMN STATUS_ONLY_OWNER_MANAGER_MSG text;";
    /**
     * USER_ID and GROUP_ID are text, not integer, so comparisons against them follow SQLite's text
     * affinity rules.
     */
    public static final String createTableSql = "create table if not exists TB_USER_GROUP (ID integer primary key autoincrement not null,USER_ID text,GROUP_ID text);";
    public static final String groupId = "GROUP_ID";
    public static final String identity = "IDENTITY";
    public static final String idColumn = "ID";
    /**
     * The index is on GROUP_ID only; lookups by USER_ID alone scan the table.
     */
    public static final String indexSql = "create index if not exists INDEX_TB_USER_GROUP on TB_USER_GROUP(GROUP_ID);";
    public static final String statusChatMsgInLive = "STATUS_CHAT_MSG_IN_LIVE";
    public static final String statusGroupAnnouncementMsg = "STATUS_GROUP_ANNOUNCEMENT_MSG";
    public static final String statusGroupCardAnnouncementMsg = "STATUS_GROUP_CARD_ANNOUNCEMENT_MSG";
    public static final String statusGroupIsNotify = "STATUS_GROUP_IS_NOTIFY";
    public static final String statusLiveMsgInChat = "STATUS_LIVE_MSG_IN_CHAT";
    public static final String statusOnlyOwnerManagerMsg = "STATUS_ONLY_OWNER_MANAGER_MSG";
    public static final String tableName = "TB_USER_GROUP";
    /**
     * -1 lies outside both 0/1 state pairs below, so it can mark a value with no state.
     */
    public static final int unset = -1;
    public static final String userId = "USER_ID";

    /**
     * Both pairs use 0 and 1, so stateNo equals stateOff and stateYes equals stateOn. The STATUS_
     * columns have text affinity, so SQLite stores these ints as text, for example '1'.
     */
    public static final int stateNo = 0;
    public static final int stateYes = 1;

    public static final int stateOff = 0;
    public static final int stateOn = 1;
}
