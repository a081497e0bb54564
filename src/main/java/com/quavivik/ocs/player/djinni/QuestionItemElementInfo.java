/*
 * Pairs a type label with a string that holds either text or a URL, as one piece of a question.
 * Nothing in this class says which it is, so the meaning of mContentOrUrl depends on the caller
 * reading mType.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 填空题问题对象
 */
public class QuestionItemElementInfo {

    /**
     * 问题类型
     */
    final String mType;

    /**
     * 内容或url
     */
    final String mContentOrUrl;

    public QuestionItemElementInfo(String mType, String mContentOrUrl) {
        this.mType = mType;
        this.mContentOrUrl = mContentOrUrl;
    }

    public String getType() {
        return mType;
    }

    public String getContentOrUrl() {
        return mContentOrUrl;
    }

    @Override
    public String toString() {
        return "QuestionItemElementInfo{" +
        "mType=" + mType +
        "," + "mContentOrUrl=" + mContentOrUrl +
        "}";
    }

}
