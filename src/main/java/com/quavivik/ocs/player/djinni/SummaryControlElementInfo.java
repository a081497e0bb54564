/*
 * Holds the settings of a summary practice control: whether its button shows, plus the ids of two
 * radio groups, one for learned and one for not learned. The ids are plain strings. Nothing here
 * links them to RadioButtonElementInfo objects, checks that either group exists, or checks that
 * the two ids differ.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 小结练习
 */
public class SummaryControlElementInfo {

    /**
     * 是否显示按钮
     */
    final boolean mIsShow;

    /**
     * 已学会单选组
     */
    final String mIsLearnGroupId;

    /**
     * 未学会单选组
     */
    final String mUnlearnGroupId;

    public SummaryControlElementInfo(boolean mIsShow, String mIsLearnGroupId, String mUnlearnGroupId) {
        this.mIsShow = mIsShow;
        this.mIsLearnGroupId = mIsLearnGroupId;
        this.mUnlearnGroupId = mUnlearnGroupId;
    }

    public boolean getIsShow() {
        return mIsShow;
    }

    public String getIsLearnGroupId() {
        return mIsLearnGroupId;
    }

    public String getUnlearnGroupId() {
        return mUnlearnGroupId;
    }

    @Override
    public String toString() {
        return "SummaryControlElementInfo{" +
        "mIsShow=" + mIsShow +
        "," + "mIsLearnGroupId=" + mIsLearnGroupId +
        "," + "mUnlearnGroupId=" + mUnlearnGroupId +
        "}";
    }

}
