/*
 * Wraps any payload object with an integer view type, so one list can mix rows with different
 * layouts.
 */
package com.quavivik.ralnotor.group.space.model;

public class HMItemVO {

    /**
     * These are the three type codes meant for mItemType; the constructor and the setter still
     * accept any int.
     */
    public static final int ITEM_TYPE_ITEM_VIEW = 1;

    public static final int ITEM_TYPE_STATUS_ITEM_VIEW = 2;

    public static final int ITEM_TYPE_TITLE_HEAD_VIEW = 3;

    private int mItemType;
    private Object mData;

    public HMItemVO(int itemType, Object data) {
        this.mItemType = itemType;
        this.mData = data;
    }

    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        this.mItemType = itemType;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }
}
