/*
 * Holds a text element's content, a scroll flag, an extend page id and a list of per-line letter
 * counts. The counts list is stored and returned by reference and holds boxed Integers, which may
 * be null. Nothing checks that the counts add up to the length of the content.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

/**
 * 文字元素
 */
public class TxtElementInfo {

    /**
     * 文本内容
     */
    final String mContent;

    /**
     * 是否滚动
     */
    final boolean mIsScroll;

    /**
     * 拓展pageId座右铭
     */
    final String mExtendPageId;

    /**
     * 每行字数
     */
    final ArrayList<Integer> mLineLetterNumList;

    /**
     * A null or empty mLineLetterNumList is accepted, so code that splits mContent by these counts
     * must handle both.
     */
    public TxtElementInfo(String mContent, boolean mIsScroll, String mExtendPageId, ArrayList<Integer> mLineLetterNumList) {
        this.mContent = mContent;
        this.mIsScroll = mIsScroll;
        this.mExtendPageId = mExtendPageId;
        this.mLineLetterNumList = mLineLetterNumList;
    }

    public String getContent() {
        return mContent;
    }

    public boolean getIsScroll() {
        return mIsScroll;
    }

    public String getExtendPageId() {
        return mExtendPageId;
    }

    public ArrayList<Integer> getLineLetterNumList() {
        return mLineLetterNumList;
    }

    @Override
    public String toString() {
        return "TxtElementInfo{" +
        "mContent=" + mContent +
        "," + "mIsScroll=" + mIsScroll +
        "," + "mExtendPageId=" + mExtendPageId +
        "," + "mLineLetterNumList=" + mLineLetterNumList +
        "}";
    }

}
