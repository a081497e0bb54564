/*
 * Adds nesting to the query builder: a child builder's selection is wrapped in parentheses and its
 * arguments appended after the existing ones.
 */
package app.proto;

@SuppressWarnings("WeakerAccess")
public class SubQueryBuilder extends QueryBuilder<SubQueryBuilder> {

    public SubQueryBuilder addSubQuery(QueryBuilder subSqlBuilder) {
        if (subSqlBuilder != null) {
            selection.append("(").append(subSqlBuilder.getSelection()).append(")");
            args.addAll(subSqlBuilder.getArgList());
        }
        return this;
    }

}
