/*
 * Joins a list of Expression conditions under one operator string. The field comment names AND and
 * OR, but the constructor accepts any string, including null.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

/**
 * 组合表达式
 */
public class CompositeExpression {
    /**
     * 表达式列表集合
     */
    final ArrayList<Expression> mExpressionListInfo;

    /**
     * 操作符 “AND” | “OR”
     */
    final String mOp;

    public CompositeExpression(
            ArrayList<Expression> expressionList,
            String op) {
        this.mExpressionListInfo = expressionList;
        this.mOp = op;
    }

    /**
     * Returns the caller's original list, because the constructor keeps the reference without
     * copying it.
     */
    public ArrayList<Expression> getExpressionListInfo() {
        return mExpressionListInfo;
    }

    public String getOp() {
        return mOp;
    }

    @Override
    public String toString() {
        return "CompositeExpression{" +
                "mExpressionListInfo=" + mExpressionListInfo + "," +
                "mOp=" + mOp +
                "}";
    }

}
