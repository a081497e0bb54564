/*
 * Defines the local user table, keyed by USER_ID. It also holds a set of integer codes, a delete
 * statement and ALTER statements that add the remark pinyin column and four version columns. The
 * version columns appear only after their ALTERs run. Each ALTER must run exactly once per
 * database, because SQLite ADD COLUMN fails when the column already exists.
 */
package app.proto;

public class UserTable {
    public static final String TABLE_NAME = "TB_USER";
    // 用户id
    public static final String USER_ID = "USER_ID";
    // 用户帐号
    public static final String USER_NAME = "USER_NAME";
    // 用户昵称
    public static final String NICK_NAME = "NICK_NAME";
    // 用户mark_name
    public static final String MARK_NAME = "MARK_NAME";
    // 用户头像地址
    public static final String AVATAR_URL = "AVATAR_URL";
    // 性别
    public static final String GENDER = "GENDER";
    // 心情
    public static final String MOOD = "MOOD";
    // 鲜花数
    public static final String FLOWER_NUMBER = "FLOWER_NUMBER";
    // 是否为老师
    public static final String IS_TEACHER = "IS_TEACHER";
    // 是否关注
    public static final String IS_FAVORITE = "IS_FAVORITE";
    // 在线状态
    public static final String ONLINE_STATUS = "ONLINE_STATUS";
    // 拼音
    public static final String PINYIN = "PINYIN";
    // 好友列表内对好友的备注拼音
    public static final String REMARK_PINYIN = "REMARK_PINYIN";

    //用户全量版本号
    public static final String CUR_VERSION_FULL = "CUR_VERSION_FULL";

    //用户服务器版本号
    public static final String SER_VERSION_FULL = "SER_VERSION_FULL";

    //用户事务版本号
    public static final String CUR_VERSION = "CUR_VERSION";
    //用户事务服务器版本号
    public static final String SER_VERSION = "SER_VERSION";

    /**
     * Creates only the columns up to PINYIN. REMARK_PINYIN and the four version columns come from
     * the ALTER statements below. All columns are text, and USER_ID is the primary key, so USER_ID
     * values are unique.
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists TB_USER (USER_ID text primary key,USER_NAME text,NICK_NAME text,MARK_NAME text,AVATAR_URL text,GENDER text,MOOD text,FLOWER_NUMBER text,IS_TEACHER text,IS_FAVORITE text,ONLINE_STATUS text,PINYIN text);";

    /**
     * Indexes USER_ID, which is already the primary key.
     */
    public static final String CREATE_INDEX_SQL =
            "create index if not exists INDEX_TB_USER on TB_USER(USER_ID);";

    /**
     * The codes 0 to 10, followed by suffixed repeats of 0, 1 and 2. The code shown ties only
     * ZERO_CODE to a statement, DELETE_USER_SQL.
     */
    public static final int ZERO_CODE = 0;
    public static final int ONE_CODE = 1;
    public static final int TWO_CODE = 2;
    public static final int THREE_CODE = 3;
    public static final int FOUR_CODE = 4;
    public static final int FIVE_CODE = 5;
    public static final int SIX_CODE = 6;
    public static final int SEVEN_CODE = 7;
    public static final int EIGHT_CODE = 8;
    public static final int NINE_CODE = 9;
    public static final int TEN_CODE = 10;
    public static final int ONE_CODE_B = 1;
    public static final int TWO_CODE_B = 2;
    public static final int ZERO_CODE_B = 0;
    public static final int ZERO_CODE_C = 0;
    public static final int ONE_CODE_C = 1;
    public static final int ONE_CODE_D = 1;

    /**
     * Builds "DELETE  FROM TB_USER WHERE USER_ID = 0 ". USER_ID has text affinity, so SQLite
     * applies text affinity to the literal 0 before comparing. Only rows whose USER_ID is the
     * string '0' are deleted.
     */
    public static final String DELETE_USER_SQL =
            "DELETE " +
                    " FROM " + UserTable.TABLE_NAME +
                    " WHERE " + UserTable.USER_ID +
                    " = " + ZERO_CODE +
                    " ";

    /**
     * The five ALTERs are independent and can run in any order, but each must run only once per
     * database.
     */
    public static final String ALTER_ADD_REMARK_PINYIN = "ALTER TABLE TB_USER ADD COLUMN REMARK_PINYIN text;";
    public static final String ALTER_ADD_CUR_VERSION = "ALTER TABLE TB_USER ADD COLUMN CUR_VERSION text;";
    public static final String ALTER_ADD_SER_VERSION = "ALTER TABLE TB_USER ADD COLUMN SER_VERSION text;";
    public static final String ALTER_ADD_CUR_VERSION_FULL = "ALTER TABLE TB_USER ADD COLUMN CUR_VERSION_FULL text;";
    public static final String ALTER_ADD_SER_VERSION_FULL = "ALTER TABLE TB_USER ADD COLUMN SER_VERSION_FULL text;";
}
