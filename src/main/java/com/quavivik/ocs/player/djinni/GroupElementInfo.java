/*
 * Describes one member of a group: its id, name, position index, and whether the group starts
 * hidden. The constructor stores each value unchanged, and the getters return it.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 组
 */
public class GroupElementInfo {
    /**
     * 组内元素ID
     */
    final String mId;

    /**
     * 组默认是否隐藏
     */
    final boolean mIsDefaultHidden;

    /**
     * 组内元素名称
     */
    final String mName;

    /**
     * 组内元素顺序
     */
    final int mIndex;

    public GroupElementInfo(
            String id,
            boolean isDefaultHidden,
            String name,
            int index) {
        this.mId = id;
        this.mIsDefaultHidden = isDefaultHidden;
        this.mName = name;
        // The index is a plain int with no range or uniqueness check, so two members may share
        // one.
        this.mIndex = index;
    }

    public String getId() {
        return mId;
    }

    public boolean getIsDefaultHidden() {
        return mIsDefaultHidden;
    }

    public String getName() {
        return mName;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public String toString() {
        return "GroupElementInfo{" +
                "mId=" + mId + "," +
                "mIsDefaultHidden=" + mIsDefaultHidden + "," +
                "mName=" + mName + "," +
                "mIndex=" + mIndex +
                "}";
    }

}
