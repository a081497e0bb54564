/*
 * Collects the parts of a query — table, projection, selection, group by and order by — and
 * returns each in the string or array form a query call takes, with null for any part not set. The
 * selection and its arguments come from the QueryBuilder given to where; setSource reads another
 * QueryBuilder's selection as the table name and its arguments as the projection. The condition
 * from setWhere is returned only by getWhere and is not merged into getSelection.
 */
package app.proto;

import com.quavivik.common.db.OrderBy;

public class QueryBuilder2 {

    private String tableName;
    private String[] projection;
    private OrderBy orderBy;
    private NullStringBase where;
    private JoinedStrings groupBy;
    private QueryBuilder selection;

    public QueryBuilder2 where(QueryBuilder selection) {
        this.selection = selection;
        return this;
    }

    public QueryBuilder2 orderBy(OrderBy orderBy) {
        // Same as setOrderBy; both names set the one orderBy field.
        return setOrderBy(orderBy);
    }

    /**
     * The condition set by where, or null (all rows) while none is set.
     */
    public String getSelection() {
        return selection == null ? null : selection.getSelection();
    }

    public String[] getSelectionArgs() {
        return selection == null ? null : selection.getSelectionArgs();
    }

    public String getHaving() {
        // No having clause is ever produced.
        return null;
    }

    public QueryBuilder2 setSource(QueryBuilder queryBuilder) {
        // Values are read once at call time; changes made to that builder afterwards are not seen
        // here.
        tableName = queryBuilder.getSelection();
        projection = queryBuilder.getSelectionArgs();
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    public QueryBuilder2 setOrderBy(OrderBy orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public QueryBuilder2 setWhere(NullStringBase where) {
        this.where = where;
        return this;
    }

    public QueryBuilder2 setGroupBy(JoinedStrings groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public String getGroupBy() {
        // Returns null when unset, and also when the JoinedStrings holds no values.
        return groupBy == null ? null : groupBy.toString();
    }

    public String getWhere() {
        return where == null ? null : where.toString();
    }

    public String getOrderBy() {
        return orderBy == null ? null : orderBy.toString();
    }

    public String[] getProjection() {
        return projection;
    }

}
