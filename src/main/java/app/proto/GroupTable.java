/*
 * Holds the table name, column names, create, index and migration SQL for the local group table,
 * plus a set of small integer codes. The create statement makes only the first group of columns.
 * Most later columns exist only after their ALTER statements have run, so a database is complete
 * only when it has the create statement plus every ALTER. Callers in the wider program run these
 * strings against SQLite.
 */
package app.proto;

public class GroupTable {
    public static final String TABLE_NAME = "TB_GROUP";
    public static final String ID = "ID";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String GROUP_CREATE_ID = "GROUP_CREATE_ID";
    public static final String GROUP_CREATE_TIME = "GROUP_CREATE_TIME";
    public static final String GROUP_TYPE = "GROUP_TYPE";
    public static final String GROUP_MEMBER_COUNT = "GROUP_MEMBER_COUNT";
    public static final String GROUP_OFFLINE_MSG_COUNT = "GROUP_OFFLINE_MSG_COUNT";
    public static final String GROUP_USER_LIMIT = "GROUP_USER_LIMIT";
    public static final String GROUP_MANAGER_LIMIT = "GROUP_MANAGER_LIMIT";
    public static final String GROUP_CREATE_TYPE = "GROUP_CREATE_TYPE";
    public static final String GROUP_MODALITY = "GROUP_MODALITY";
    public static final String GROUP_CATEGORY = "GROUP_CATEGORY";
    public static final String GROUP_PRICE = "GROUP_PRICE";
    public static final String GROUP_IS_CHARGE = "GROUP_IS_CHARGE";
    public static final String GROUP_OPEN_TYPE = "GROUP_OPEN_TYPE";
    public static final String GROUP_VERIFY_TYPE = "GROUP_VERIFY_TYPE";
    public static final String GROUP_COMMENT_TIME = "GROUP_COMMENT_TIME";
    public static final String GROUP_INTRO = "GROUP_INTRO";
    public static final String GROUP_TAGS = "GROUP_TAGS";
    public static final String GROUP_AVATAR = "GROUP_AVATAR";
    public static final String GROUP_COMMENT = "GROUP_COMMENT";
    public static final String GROUP_IS_TOP = "GROUP_IS_TOP";
    public static final String GROUP_IS_TOP_TIME = "GROUP_IS_TOP_TIME";
    public static final String GROUP_IS_NOTIFY = "GROUP_IS_NOTIFY";

    /**
     * This column and the named columns below it are not in CREATE_TABLE_SQL. Reading or writing
     * any of them fails until its matching ALTER_ADD_ statement has run.
     */
    public static final String GROUP_FUNCUSE_BIT_MASK = "GROUP_FUNCUSE_BIT_MASK";
    //群版本号
    public static final String GROUP_VERSION = "GROUP_VERSION";
    //本地群版本号
    public static final String GROUP_LOCAL_VERSION = "GROUP_LOCAL_VERSION";

    //群精简版本号
    public static final String GROUP_LITE_VERSION = "GROUP_LITE_VERSION";
    //本地群精简版本号
    public static final String GROUP_LOCAL_LITE_VERSION = "GROUP_LOCAL_LITE_VERSION";

    //群数据位掩码
    public static final String GROUP_OTHER_BIT_MASK = "GROUP_OTHER_BIT_MASK";

    //是否有关联联盟
    public static final String GROUP_HAS_LINK_LEAGUE = "GROUP_HAS_LINK_LEAGUE";
    /**
     * Added by ALTER_ADD_GROUP_CHAT_LIMITED, not by the create statement.
     */
    public static final String GROUP_CHAT_LIMITED = "GROUP_CHAT_LIMITED";
    public static final String GROUP_ACTIVE_USER_LIMIT = "GROUP_ACTIVE_USER_LIMIT";
    //是否已满员
    public static final String GROUP_IS_FULL = "GROUP_IS_FULL";

    //是否开启隐私保护
    public static final String GROUP_USER_PROTECTION = "GROUP_USER_PROTECTION";
    //实际群号码
    public static final String GROUP_SHOW_ID = "GROUP_SHOW_ID";
    /**
     * Added by ALTER_ADD_GROUP_APP_BIT_MASK. The code here gives no meaning for its bits.
     */
    public static final String GROUP_APP_BIT_MASK = "GROUP_APP_BIT_MASK";
    //是否开启全员直播禁言
    public static final String GROUP_LIVE_LIMITED = "GROUP_LIVE_LIMITED";

    /**
     * Both chat range columns are added by their own ALTER statements at the end of the migration
     * list.
     */
    public static final String GROUP_CHAT_END = "GROUP_CHAT_END";

    public static final String GROUP_CHAT_BEGIN = "GROUP_CHAT_BEGIN";

    /**
     * Every column except ID is declared text, so numeric fields such as member counts sort as
     * strings in SQL unless they are cast. For example, '10' sorts before '9'.
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists TB_GROUP (ID integer primary key autoincrement not null,GROUP_ID text,GROUP_NAME text,GROUP_CREATE_ID text,GROUP_CREATE_TIME text,GROUP_TYPE text,GROUP_MEMBER_COUNT text,GROUP_OFFLINE_MSG_COUNT text,GROUP_USER_LIMIT text,GROUP_MANAGER_LIMIT text,GROUP_CREATE_TYPE text,GROUP_INTRO text,GROUP_AVATAR text,GROUP_TAGS text,GROUP_COMMENT text,GROUP_IS_TOP text,GROUP_IS_TOP_TIME text,GROUP_IS_NOTIFY text);";

    /**
     * The index leads on GROUP_ID, which supports lookups of one group by its id.
     */
    public static final String CREATE_INDEX_SQL =
            "create index if not exists INDEX_TB_GROUP on TB_GROUP(GROUP_ID);";

    /**
     * SQLite ADD COLUMN has no "if not exists" form, so each ALTER here raises an error if its
     * column is already present. Each one must run once per database.
     */
    public static final String ALTER_ADD_GROUP_FUNCUSE_BIT_MASK = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_FUNCUSE_BIT_MASK text;";
    public static final String ALTER_ADD_GROUP_VERSION = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_VERSION text;";
    public static final String ALTER_ADD_GROUP_LOCAL_VERSION = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_LOCAL_VERSION text;";
    public static final String ALTER_ADD_GROUP_OPEN_TYPE = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_OPEN_TYPE text;";
    public static final String ALTER_ADD_GROUP_LITE_VERSION = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_LITE_VERSION text;";
    public static final String ALTER_ADD_GROUP_LOCAL_LITE_VERSION = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_LOCAL_LITE_VERSION text;";
    //重置本地群精简版本号
    public static final String UPDATE_LOCAL_LITE_VERSION_SQL = "UPDATE TB_GROUP SET GROUP_LOCAL_LITE_VERSION = -1;";
    public static final String ALTER_ADD_GROUP_OTHER_BIT_MASK = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_OTHER_BIT_MASK text;";
    public static final String ALTER_ADD_GROUP_HAS_LINK_LEAGUE = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_HAS_LINK_LEAGUE text;";
    public static final String ALTER_ADD_GROUP_CHAT_LIMITED = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_CHAT_LIMITED text;";
    public static final String ALTER_ADD_GROUP_PRICE = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_PRICE text;";
    /**
     * This is the only column added as integer with a default. Rows that exist when it runs read
     * 0, while the other added columns read NULL.
     */
    public static final String ALTER_ADD_GROUP_MODALITY = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_MODALITY integer DEFAULT 0;";
    public static final String ALTER_ADD_GROUP_CATEGORY = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_CATEGORY text;";
    public static final String ALTER_ADD_GROUP_IS_CHARGE = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_IS_CHARGE text;";
    public static final String ALTER_ADD_GROUP_VERIFY_TYPE = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_VERIFY_TYPE text;";
    public static final String ALTER_ADD_GROUP_COMMENT_TIME = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_COMMENT_TIME text;";
    public static final String ALTER_ADD_GROUP_ACTIVE_USER_LIMIT = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_ACTIVE_USER_LIMIT text;";
    public static final String ALTER_ADD_GROUP_IS_FULL = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_IS_FULL text;";
    public static final String ALTER_ADD_GROUP_USER_PROTECTION = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_USER_PROTECTION text;";
    public static final String ALTER_ADD_GROUP_SHOW_ID = "ALTER TABLE TB_GROUP ADD COLUMN GROUP_SHOW_ID text;";
    public static final String ALTER_ADD_GROUP_APP_BIT_MASK="ALTER TABLE TB_GROUP ADD COLUMN GROUP_APP_BIT_MASK text;";
    public static final String ALTER_ADD_GROUP_LIVE_LIMITED="ALTER TABLE TB_GROUP ADD COLUMN GROUP_LIVE_LIMITED text;";
    public static final String ALTER_ADD_GROUP_CHAT_END="ALTER TABLE TB_GROUP ADD COLUMN GROUP_CHAT_END text;";
    public static final String ALTER_ADD_GROUP_CHAT_BEGIN="ALTER TABLE TB_GROUP ADD COLUMN GROUP_CHAT_BEGIN text;";

    /**
     * NOT_FOUND and NOT_SET are both -1, the same value that UPDATE_LOCAL_LITE_VERSION_SQL writes.
     */
    public static final int NOT_FOUND = -1;
    /**
     * Each suffixed pair below repeats the values 0 and 1. The code shown here does not tell the
     * pairs apart.
     */
    public static final int ZERO_CODE = 0;
    public static final int ONE_CODE = 1;
    public static final int ZERO_CODE_B = 0;
    public static final int ONE_CODE_B = 1;
    public static final int ZERO_CODE_C = 0;
    public static final int ONE_CODE_C = 1;
    public static final int ZERO_CODE_D = 0;
    public static final int ONE_CODE_D = 1;
    public static final int ZERO_CODE_E = 0;
    public static final int ONE_CODE_E = 1;
    public static final int ZERO_CODE_F = 0;
    public static final int ONE_CODE_F = 1;
    public static final int NOT_SET = -1;

}
