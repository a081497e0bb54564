/*
 * Defines the local search history table: the query content, its pinyin, a numeric flag and a
 * type. The TYPE column is added later by ALTER_ADD_TYPE.
 */
package app.proto;

public class SearchHistoryTable {
    public static final String TABLE_NAME = "TB_SEARCH_HISTORY";
    /**
     * 自增
     */
    public static final String ID = "ID";

    /**
     * 内容
     */
    public static final String CONTENT = "CONTENT";

    /**
     * 拼音
     */
    public static final String PINYIN = "PINYIN";

    /**
     * 是否为纯数字
     */
    public static final String IS_NUMBER = "IS_NUMBER";

    /**
     * 查询类型
     */
    public static final String TYPE = "TYPE";

    /**
     * TYPE is missing here, so it exists only after ALTER_ADD_TYPE has run. IS_NUMBER is stored as
     * text.
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists TB_SEARCH_HISTORY (ID integer primary key autoincrement not null,CONTENT text,PINYIN text,IS_NUMBER text);";

    /**
     * Indexes CONTENT, which supports finding an existing entry by its exact text.
     */
    public static final String CREATE_INDEX_SQL =
            "create index if not exists INDEX_TB_SEARCH_HISTORY on TB_SEARCH_HISTORY(CONTENT);";

    /**
     * SQLite raises an error if TYPE already exists, so this must run once per database.
     */
    public static final String ALTER_ADD_TYPE = "ALTER TABLE TB_SEARCH_HISTORY ADD COLUMN TYPE text;";

    /**
     * The codes 0, 1 and 2. The code shown does not bind them to a column.
     */
    public static final int ZERO_CODE = 0;
    public static final int ONE_CODE = 1;
    public static final int TWO_CODE = 2;
}
