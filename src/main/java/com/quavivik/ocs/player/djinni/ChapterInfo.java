/*
 * Describes one chapter: its order number, start and end times, title and the pages it contains.
 * Values are fixed at construction and read back through getters; toString nests each page's own
 * text.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

/**
 * 章节基本信息
 */
public class ChapterInfo {
    /**
     * 章节顺序
     */
    final int mNumber;

    /**
     * 开始时间
     */
    final double mStartTime;

    /**
     * 结束时间
     */
    final double mEndTime;

    /**
     * 标题
     */
    final String mTitle;

    /**
     * Pages of this chapter. The list reference from the constructor is kept as is, so callers
     * that share it see each other's changes.
     */
    final ArrayList<PageInfo> mPageList;

    public ChapterInfo(
            int number,
            double startTime,
            double endTime,
            String title,
            ArrayList<PageInfo> pageList) {
        this.mNumber = number;
        // Times are plain doubles, with no check that the start comes before the end.
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mTitle = title;
        this.mPageList = pageList;
    }

    public int getNumber() {
        return mNumber;
    }

    public double getStartTime() {
        return mStartTime;
    }

    public double getEndTime() {
        return mEndTime;
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<PageInfo> getPageList() {
        return mPageList;
    }

    @Override
    public String toString() {
        return "ChapterInfo{" +
                "mNumber=" + mNumber + "," +
                "mStartTime=" + mStartTime + "," +
                "mEndTime=" + mEndTime + "," +
                "mTitle=" + mTitle + "," +
                "mPageList=" + mPageList +
                "}";
    }

}
