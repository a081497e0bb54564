/*
 * Table and column names for favorite emoticons, plus the statement that creates the table; the
 * statement's columns match these constants.
 */
package app.proto;

public class FavoriteEmoticonColumns {

    // 表名, 建表语句, 及表中所有字段名
    public static final String TABLE_FAVORITE = "TB_EMOTICON_FAVORITE";

    /**
     * Auto-increment integer primary key that SQLite assigns on insert.
     */
    public static final String COLUMN_ID = "ID";
    /**
     * 表情id
     */
    public static final String COLUMN_EMOTICON_ID = "EMOTICON_ID";
    /**
     * 表情所属分组id
     */
    public static final String COLUMN_GROUP_ID = "EMOTICON_GROUP_ID";
    /**
     * 表情分组类型，对应 {@link com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType}
     */
    public static final String COLUMN_EMOTICON_TYPE = "EMOTICON_TYPE";

    /**
     * 访问版本
     */
    public static final String COLUMN_ACCESS_VER = "EMOTICON_ACCESS_VER";

    /**
     * 访问路径
     */
    public static final String COLUMN_ACCESS = "EMOTICON_ACCESS";

    /**
     * 添加时间
     */
    public static final String COLUMN_ADD_TIME = "EMOTICON_ADD_TIME";

    /**
     * Thanks to "if not exists", the statement can run again on an existing database without
     * error.
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists TB_EMOTICON_FAVORITE (ID integer primary key autoincrement not null,EMOTICON_ID text,EMOTICON_GROUP_ID text,EMOTICON_TYPE integer,EMOTICON_ACCESS_VER text,EMOTICON_ACCESS text,EMOTICON_ADD_TIME text);";
}
