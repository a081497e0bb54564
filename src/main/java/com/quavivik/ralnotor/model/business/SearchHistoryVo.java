/*
 * Serializable record of one search-history entry: its text, a pinyin form and two int flags, each
 * read and written directly with no checks.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class SearchHistoryVo implements Serializable {
    private String content;
    private String pinyin;
    /**
     * An int, not a boolean; the class gives its values no meaning, so callers must agree on them.
     */
    private int isNumber;
    private int type;

    public String getContent() {
        return content;
    }

    public int getIsNumber() {
        return isNumber;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getType() {
        return type;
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

    public void setType(int type) {
        this.type = type;
    }
}
