/*
 * Statement groups for EmoticonConfig2: a single group, at index 0, that creates the recent and
 * favorite emoticon tables.
 */
package app.proto;

public class EmoticonSqlScripts {

    public static final String[] createStatements = {

            RecentEmoticonColumns.CREATE_TABLE_SQL,

            FavoriteEmoticonColumns.CREATE_TABLE_SQL
    };

    public static final String[][] allStatements = {
        EmoticonSqlScripts.createStatements
    };

}
