/*
 * Carries the id of the radio group a button belongs to and its checked flag, both fixed at
 * construction. The group id is the same kind of plain string that SummaryControlElementInfo
 * stores for its two groups.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 单选
 */
public class RadioButtonElementInfo {

    /**
     * 单选组id
     */
    final String mRadioGroupId;

    /**
     * 是否check
     */
    final boolean mChecked;

    public RadioButtonElementInfo(String mRadioGroupId, boolean mChecked) {
        this.mRadioGroupId = mRadioGroupId;
        this.mChecked = mChecked;
    }

    public String getRadioGroupId() {
        return mRadioGroupId;
    }

    public boolean getChecked() {
        return mChecked;
    }

    @Override
    public String toString() {
        return "RadioButtonElementInfo{" +
        "mRadioGroupId=" + mRadioGroupId +
        "," + "mChecked=" + mChecked +
        "}";
    }

}
