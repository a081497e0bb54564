/*
 * Holds the names and DDL for TB_DISCUSS: a create statement storing every column as text beside
 * the autoincrement ID, a drop statement, an index on DISCUSS_ID and two pairs of on/off flag
 * values. The create and index statements use "if not exists", so they can run repeatedly.
 */
package app.proto;

public class DiscussTable {

    public static final String TABLE_NAME = "TB_DISCUSS"; //讨论组表

    public static final String COLUMN_ID = "ID";// 主键标识，自增，非空

    public static final String COLUMN_DISCUSS_ID = "DISCUSS_ID";// 讨论组id

    public static final String COLUMN_DISCUSS_NAME = "DISCUSS_NAME";// 讨论组名称

    public static final String COLUMN_DISCUSS_AVATAR = "DISCUSS_AVATAR";// 讨论组头像

    public static final String COLUMN_DISCUSS_IS_TOP = "DISCUSS_IS_TOP";// 是否置顶

    public static final String COLUMN_DISCUSS_IS_TOP_TIME = "DISCUSS_IS_TOP_TIME";// 置顶时间

    public static final String COLUMN_DISCUSS_NOTIFY_TYPE = "DISCUSS_NOTIFY_TYPE";// 消息通知类型

    public static final String COLUMN_DISCUSS_CREATE_TIME = "DISCUSS_CREATE_TIME";// 创建时间

    public static final String COLUMN_DISCUSS_CREATOR_ID = "DISCUSS_CREATOR_ID";// 创建者id

    public static final String COLUMN_DISCUSS_CREATOR_NAME = "DISCUSS_CREATOR_NAME";// 创建者名称

    public static final String COLUMN_DISCUSS_CREATOR_NICK = "DISCUSS_CREATOR_NICK";// 创建者昵称

    public static final String COLUMN_DISCUSS_TOPIC = "DISCUSS_TOPIC";// 讨论主题

    public static final String COLUMN_DISCUSS_NUM = "DISCUSS_NUM";// 当前讨论人数

    public static final String COLUMN_DISCUSS_LAST_CHAT_TIME = "DISCUSS_LAST_CHAT_TIME";// 最后聊天时间

    private static final String INDEX_DISCUSS_ID = "INDEX_TB_DISCUSS";

    /**
     * Has no "if exists", so SQLite raises an error when the table is absent; running
     * CREATE_TABLE_SQL afterwards rebuilds it empty.
     */
    public static final String DROP_TABLE_SQL = "DROP TABLE " + TABLE_NAME + ";";

    /**
     * Because every column is text, DISCUSS_NUM and the time columns compare as strings unless a
     * query casts them; for example, "9" sorts after "10".
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " ("
            + COLUMN_ID + " integer primary key autoincrement not null,"
            + COLUMN_DISCUSS_ID + " text,"
            + COLUMN_DISCUSS_NAME + " text,"
            + COLUMN_DISCUSS_AVATAR + " text,"
            + COLUMN_DISCUSS_IS_TOP + " text,"
            + COLUMN_DISCUSS_IS_TOP_TIME + " text,"
            + COLUMN_DISCUSS_NOTIFY_TYPE + " text,"
            + COLUMN_DISCUSS_CREATE_TIME + " text,"
            + COLUMN_DISCUSS_CREATOR_ID + " text,"
            + COLUMN_DISCUSS_CREATOR_NAME + " text,"
            + COLUMN_DISCUSS_CREATOR_NICK + " text,"

            + COLUMN_DISCUSS_TOPIC + " text,"
            + COLUMN_DISCUSS_NUM + " text,"

            + COLUMN_DISCUSS_LAST_CHAT_TIME + " text);";


    /**
     * Both ON constants equal 1 and both OFF constants equal 0, so the A and B variants carry
     * identical values.
     */
    public static final int FLAG_ON_A = 1;
    public static final int FLAG_ON_B = 1;
    public static final int FLAG_OFF_A = 0;
    public static final int FLAG_OFF_B = 0;

    public static final String CREATE_INDEX_SQL = "create index if not exists " + INDEX_DISCUSS_ID
            + " on " + TABLE_NAME + "(" + COLUMN_DISCUSS_ID + ");";


}
