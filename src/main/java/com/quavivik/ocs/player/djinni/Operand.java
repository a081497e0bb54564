/*
 * Holds one logic operand as a source id, a value, a property and an OperandType. All three
 * strings are stored whatever the type is, so this class does not decide which of them matters for
 * VALUE, VARIABLE, ELEMENT or OTHER.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 逻辑操作项
 */
public class Operand {
    final String mSourceId;
    final String mValue;
    final String mProperty;
    final OperandType mType;

    public Operand(
            String mSourceId,
            String mValue,
            String mProperty,
            OperandType mType) {
        this.mSourceId = mSourceId;
        this.mValue = mValue;
        this.mProperty = mProperty;
        this.mType = mType;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public String getValue() {
        return mValue;
    }

    public String getProperty() {
        return mProperty;
    }

    public OperandType getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "Operand{" +
                "mSourceId=" + mSourceId +
                ",mValue=" + mValue +
                ",mProperty=" + mProperty +
                ",mType=" + mType +
                "}";
    }
}
