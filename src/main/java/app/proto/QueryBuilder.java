/*
 * Builds a SQL selection string and its bound arguments side by side for Android query calls. Each
 * where call appends a column and the operator's text to the selection and its value to args.
 * and() and or() append connectors. The self type T keeps chained calls typed as the subclass.
 */
package app.proto;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"UnusedReturnValue", "WeakerAccess", "unused"})
public class QueryBuilder<T extends QueryBuilder> {

    protected StringBuilder selection;
    protected List<String> args;

    public QueryBuilder() {
        selection = new StringBuilder();
        args = new ArrayList<>();
    }

    public T and() {
        selection.append(" AND ");
        return (T) this;
    }

    public T or() {
        selection.append(" OR ");
        return (T) this;
    }

    public String getSelection() {
        return selection.toString();
    }

    // Returns a new array, so later changes to the builder do not alter it.
    public String[] getSelectionArgs() {
        String[] array = new String[args.size()];
        args.toArray(array);
        return array;
    }

    // Package-private live list, used by SubQueryBuilder to merge a child builder's arguments.
    List<String> getArgList() {
        return args;
    }

    public T whereInt(String column, ConditionOperator operator, int value) {
        return appendCondition(column, operator, value);
    }

    public T whereLong(String column, ConditionOperator operator, long value) {
        return appendCondition(column, operator, value);
    }

    public T whereString(String column, ConditionOperator operator, String value) {
        return appendCondition(column, operator, value);
    }

    public T whereStrings(String column, ConditionOperator operator, String[] value) {
        return appendCondition(column, operator, value);
    }

    public T whereList(String column, ConditionOperator operator, List<String> value) {
        return appendCondition(column, operator, value);
    }

    // An empty column or a null operator adds nothing to either the selection or args. Values
    // never enter the selection text, so any ? placeholders must come from the operator's text.
    protected T appendCondition(String column, ConditionOperator operator, Object value) {
        if (!TextUtils.isEmpty(column) && operator != null) {
            selection.append(column);
            selection.append(operator.toString());
            addArg(value);
        }
        return (T) this;
    }

    // Integer and Long become decimal text, Boolean becomes "1" or "0", and a String[] or List
    // adds one argument per element in order; whereInt(c, op, 5) adds "5". A null value matches no
    // branch and throws at toString.
    protected void addArg(Object arg) {
        if (arg instanceof Integer || arg instanceof Long) {
            args.add(String.valueOf(arg));
        } else if (arg instanceof Boolean) {
            args.add((Boolean) arg ? "1" : "0");
        } else if (arg instanceof String) {
            args.add((String) arg);
        } else if (arg instanceof String[]) {
            String[] strings = (String[]) arg;
            for (String s : strings) {
                args.add(s);
            }
        } else if (arg instanceof List) {
            List<String> argList = (List<String>) arg;
            for (String s : argList) {
                args.add(s);
            }
        } else {
            args.add(arg.toString());
        }
    }

}
