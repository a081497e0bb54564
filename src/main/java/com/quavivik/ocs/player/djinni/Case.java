/*
 * One branch of an else-if chain: a flag that marks the else branch, the composite condition to
 * test, and the actions it carries. The class only stores and returns these values; it evaluates
 * nothing itself.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

/**
 * else if 表达式
 */
public class Case {
    /**
     * 是否是else分支
     */
    final boolean mElseEnabled;

    /**
     * 组合表达式
     */
    final CompositeExpression mCompositeExpressionInfo;

    /**
     * Action 列表
     */
    final ArrayList<TriggerAction> mActionList;

    public Case(
            boolean elseEnabled,
            CompositeExpression compositeExpression,
            ArrayList<TriggerAction> actionList) {
        this.mElseEnabled = elseEnabled;
        this.mCompositeExpressionInfo = compositeExpression;
        this.mActionList = actionList;
    }

    public boolean getElseEnabled() {
        return mElseEnabled;
    }

    public CompositeExpression getCompositeExpressionInfo() {
        return mCompositeExpressionInfo;
    }

    /**
     * Returns the stored list itself, not a copy. The constructor also keeps the caller's list, so
     * changes made through either reference show here and in toString.
     */
    public ArrayList<TriggerAction> getActionList() {
        return mActionList;
    }

    @Override
    public String toString() {
        return "Case{" +
                "mElseEnabled=" + mElseEnabled + "," +
                "mCompositeExpressionInfo=" + mCompositeExpressionInfo + "," +
                "mActionList=" + mActionList +
                "}";
    }

}
