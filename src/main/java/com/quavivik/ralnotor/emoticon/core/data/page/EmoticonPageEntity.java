package com.quavivik.ralnotor.emoticon.core.data.page;

import java.util.List;

import app.proto.PageItem;

/**
 * One grid page of emoticons: at most row x column cells, with the delete and setting slots.
 */
public class EmoticonPageEntity<T> extends PageItem<EmoticonPageEntity> {

    /**
     * Where the delete slot goes: none, right after the last emoticon, or in the last cell.
     */
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST
    }

    private List<T> emoticonList;

    private int row;

    private int column;

    private DelBtnStatus delBtnStatus = DelBtnStatus.GONE;

    private boolean showSetting;

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(List<T> emoticonList) {
        this.emoticonList = emoticonList;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        this.delBtnStatus = delBtnStatus;
    }

    public boolean isShowSetting() {
        return showSetting;
    }

    public void setShowSetting(boolean showSetting) {
        this.showSetting = showSetting;
    }
}
