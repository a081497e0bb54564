/*
 * One comparison: a list of operands and an operator string. The field comment lists six
 * comparison operators, but the constructor checks neither the operator nor the number of
 * operands.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

/**
 * 表达式
 */
public class Expression {
    /**
     * 操作数集合
     */
    final ArrayList<Operand> mOperandListInfo;

    /**
     * 操作符 “&gt;” “&gt;=” “&lt;” “&lt;=” “==” “!=”
     */
    final String mOp;

    public Expression(
            ArrayList<Operand> operandList,
            String op) {
        this.mOperandListInfo = operandList;
        this.mOp = op;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Operand> getOperandListInfo() {
        return mOperandListInfo;
    }

    public String getOp() {
        return mOp;
    }

    @Override
    public String toString() {
        return "Expression{" +
                "mOperandListInfo=" + mOperandListInfo + "," +
                "mOp=" + mOp +
                "}";
    }

}
