package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class SearchHistoryVo implements Serializable {
    private String content;
    private String pinyin;
    private int isNumber;
    private int type;
    private String searchKey;
    private String searchRequestId;
    private boolean directJump;
    private String jumpUrl;
    private long themeId;

    public String getContent() {
        return content;
    }

    public int getIsNumber() {
        return isNumber;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getSearchRequestId() {
        return searchRequestId;
    }

    public long getThemeId() {
        return themeId;
    }

    public int getType() {
        return type;
    }

    public boolean isDirectJump() {
        return directJump;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsNumber(int isNumber) {
        this.isNumber = isNumber;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchRequestId(String searchRequestId) {
        this.searchRequestId = searchRequestId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
