/*
 * Immutable database settings built through Builder: the file name, the schema version and the
 * groups of SQL statements that EmoticonDbHelper runs on create and upgrade.
 */
package app.proto;

public class EmoticonConfig2 {
    private String databaseName;

    private int version;

    /**
     * The outer index is a statement group. The helper runs every group on create, and on upgrade
     * it runs the groups from the old version number onward.
     */
    private String[][] createStatements;
    private EmoticonConfig2(Builder builder) {
        databaseName = builder.databaseName;
        version = builder.version;
        createStatements = builder.createStatements;
    }


    public String getDatabaseName() {
        return databaseName;
    }

    public int getVersion() {
        return version;
    }

    public String[][] getCreateStatements() {
        return createStatements;
    }

    public static class Builder {
        /**
         * Defaults apply to any value not set; the empty statement array means no tables are
         * created.
         */
        private String databaseName = "my_default.db";

        private int version = 1;

        private String[][] createStatements = new String[][]{};

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public Builder setCreateStatements(String[][] createStatements) {
            this.createStatements = createStatements;
            return this;
        }

        public EmoticonConfig2 build() {
            return new EmoticonConfig2(this);
        }
    }
}
