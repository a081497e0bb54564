/*
 * Holds one global variable as three strings: its id, name and value. The value stays a string
 * whatever it represents, so any numeric use needs parsing by the caller.
 */
package com.quavivik.ocs.player.djinni;

/**
 * GlobalVariable
 */
public class GlobalVariable {
    /**
     * id
     */
    final String mVarId;

    /**
     * 名字
     */
    final String mName;

    /**
     * 值
     */
    final String mValue;

    /**
     * Parameters are id, name and value, in that order; none of them is checked for null.
     */
    public GlobalVariable(
            String varId,
            String name,
            String value) {
        this.mVarId = varId;
        this.mName = name;
        this.mValue = value;
    }

    public String getVarId() {
        return mVarId;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return "GlobalVariable{" +
                "mVarId=" + mVarId + "," +
                "mName=" + mName + "," +
                "mValue=" + mValue +
                "}";
    }

}
