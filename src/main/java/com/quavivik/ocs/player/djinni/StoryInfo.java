/*
 * Bundles one story's id with its list of main content items and its list of pages. Both lists are
 * kept and returned by reference, so adding to the result of getPrimaryList or getPageList changes
 * this story's content. toString prints every element of both lists.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

public class StoryInfo {

    /**
     * 故事id
     */
    final String mStoryId;

    /**
     * 主内容（图片视频列表）
     */
    final ArrayList<PrimaryRes> mPrimaryList;

    /**
     * 讲内容列表
     */
    final ArrayList<PageInfo> mPageList;

    public StoryInfo(String mStoryId, ArrayList<PrimaryRes> mPrimaryList, ArrayList<PageInfo> mPageList) {
        this.mStoryId = mStoryId;
        this.mPrimaryList = mPrimaryList;
        this.mPageList = mPageList;
    }

    public String getStoryId() {
        return mStoryId;
    }

    public ArrayList<PrimaryRes> getPrimaryList() {
        return mPrimaryList;
    }

    public ArrayList<PageInfo> getPageList() {
        return mPageList;
    }

    @Override
    public String toString() {
        return "StoryInfo{" +
        "mStoryId=" + mStoryId +
        "," + "mPrimaryList=" + mPrimaryList +
        "," + "mPageList=" + mPageList +
        "}";
    }

}
