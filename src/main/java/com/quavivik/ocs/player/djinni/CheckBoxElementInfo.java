/*
 * Holds the checked state of one check box element, fixed at construction; toString prints it as
 * mChecked=true or mChecked=false.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 复选框元素
 */
public class CheckBoxElementInfo {
    /**
     * 是否选中
     */
    final boolean mChecked;

    public CheckBoxElementInfo(
            boolean checked) {
        this.mChecked = checked;
    }

    public boolean getChecked() {
        return mChecked;
    }

    @Override
    public String toString() {
        return "CheckBoxElementInfo{" +
                "mChecked=" + mChecked +
                "}";
    }

}
