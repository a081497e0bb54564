/*
 * Holds the table name, column names and create statements for the table mapping group ids to
 * identity strings, exposed through read-only properties.
 */
package app.proto

class GroupManagerTable {

    companion object {

        private val ID_COLUMN = "ID"
        private val GROUP_ID_COLUMN = "GROUP_ID"
        private val IDENTITY_COLUMN = "IDENTITY"
        private val TABLE_NAME = "TB_GROUP_MANAGER"

        /**
         * The group id index serves the lookups, updates and deletes that filter by group.
         */
        private val CREATE_INDEX_SQL = "create index if not exists INDEX_" + TABLE_NAME + " on " +
                TABLE_NAME + "(" + GROUP_ID_COLUMN + ");"

        /**
         * Group ids go into a text column although callers pass Long values, and the autoincrement
         * id is the only key, so the schema allows several rows per group.
         */
        private val CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " (" +
                ID_COLUMN + " integer primary key autoincrement not null," +
                GROUP_ID_COLUMN + " text," +
                IDENTITY_COLUMN + " text);"

        val idColumn: String
            get() = ID_COLUMN

        val groupIdColumn: String
            get() = GROUP_ID_COLUMN

        val tableName: String
            get() = TABLE_NAME

        val identityColumn: String
            get() = IDENTITY_COLUMN

        val createTableSql: String
            get() = CREATE_TABLE_SQL

        val createIndexSql: String
            get() = CREATE_INDEX_SQL
    }
}
