package com.quavivik.common.db;

/**
 * One ORDER BY term of a query: the column and its direction, written as "column ASC".
 */
public class OrderBy {

    public enum Order {
        ASCEND("ASC"), DESCEND("DESC");

        private final String sql;

        Order(String sql) {
            this.sql = sql;
        }
    }

    private final Order order;
    private final String column;

    public OrderBy(Order order, String column) {
        this.order = order;
        this.column = column;
    }

    @Override
    public String toString() {
        return column + " " + order.sql;
    }
}
