/*
 * Defines the local study table, keyed by STUDY_ID. Two columns are added later by ALTER
 * statements.
 */
package app.proto;

public class StudyTable {
    public static final String TABLE_NAME = "TB_STUDY";
    public static final String STUDY_ID = "STUDY_ID";
    public static final String STUDY_NAME = "STUDY_NAME";
    public static final String STUDY_TYPE = "STUDY_TYPE";
    public static final String STUDY_AVATAR = "STUDY_AVATAR";
    public static final String STUDY_SQUARE_AVATAR = "STUDY_SQUARE_AVATAR";
    public static final String STUDY_ALLOW_DISTURB = "STUDY_ALLOW_DISTURB";

    /**
     * STUDY_ID is a text primary key with no autoincrement, so inserting an existing id fails
     * unless the insert uses a conflict clause.
     */
    public static final String CREATE_TABLE_SQL =
            "create table if not exists TB_STUDY (STUDY_ID text primary key,STUDY_NAME text,STUDY_TYPE text,STUDY_AVATAR text);";

    public static final String CREATE_INDEX_SQL =
            "create index if not exists INDEX_TB_STUDY on TB_STUDY(STUDY_ID);";

    /**
     * Rows that exist when this runs have a NULL square avatar.
     */
    public static final String ALTER_ADD_STUDY_SQUARE_AVATAR = "ALTER TABLE TB_STUDY ADD COLUMN STUDY_SQUARE_AVATAR text;";
    /**
     * Existing and new rows read 1 unless a value is written.
     */
    public static final String ALTER_ADD_STUDY_ALLOW_DISTURB = "ALTER TABLE TB_STUDY ADD COLUMN STUDY_ALLOW_DISTURB integer default 1;";
}
