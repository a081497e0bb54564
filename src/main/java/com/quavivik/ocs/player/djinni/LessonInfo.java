/*
 * Holds the whole description of one lesson as eighteen final values given to a single
 * constructor: ids and a name, a media URL and a total time, a MediaType, an int class type,
 * another URL, an XmlVersion, collections of primary resources, fonts, resources, pages, chapters,
 * stories and global variables, a start story id and one LayoutAttributes style. Nothing is
 * computed, and each getter returns the stored reference. The page list leads down to PageInfo,
 * whose own collections hold element records and further pages. Calling toString on a lesson
 * therefore prints the entire tree below it.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程信息
 */
public class LessonInfo {
    final String mClassId;
    final String mLessonId;
    final String mLessonName;
    final String mMediaUrl;
    /**
     * The total time is kept as a double exactly as passed, and nothing in this class compares it
     * with the start and end times of the pages.
     */
    final double mTotalTime;
    final MediaType mLessonMediaType;
    final int mClassType;
    final String mLaserpenUrl;
    final XmlVersion mLessonXmlVersion;
    final ArrayList<PrimaryRes> mPrimaryList;
    final ArrayList<FontInfo> mFontList;
    /**
     * As a HashMap, it allows one null key and keeps only the last value put for a repeated key.
     * Its iteration order, which toString shows, is not the insertion order.
     */
    final HashMap<String,ResourceInfo> mResourceMap;
    final LayoutAttributes mStyle;
    final ArrayList<PageInfo> mPageList;
    final ArrayList<ChapterInfo> mChapterList;
    /**
     * The same HashMap rules apply here: one null key at most, the last value wins for a repeated
     * key, and the printed order is unspecified.
     */
    final HashMap<String,StoryInfo> mStoryInfoMap;
    /**
     * The start story id is stored as a plain string, and the constructor does not check that it
     * is a key of mStoryInfoMap, so a get with it can return null.
     */
    final String mStartStoryId;
    final ArrayList<GlobalVariable> mGlobalVariableList;

    /**
     * The lists and maps are stored by reference without copying, so a caller that keeps what it
     * passed in can still change what this lesson reports.
     */
    public LessonInfo(
            String mClassId,
            String mLessonId,
            String mLessonName,
            String mMediaUrl,
            double mTotalTime,
            MediaType mLessonMediaType,
            int mClassType,
            String mLaserpenUrl,
            XmlVersion mLessonXmlVersion,
            ArrayList<PrimaryRes> mPrimaryList,
            ArrayList<FontInfo> mFontList,
            HashMap<String,ResourceInfo> mResourceMap,
            LayoutAttributes mStyle,
            ArrayList<PageInfo> mPageList,
            ArrayList<ChapterInfo> mChapterList,
            HashMap<String,StoryInfo> mStoryInfoMap,
            String mStartStoryId,
            ArrayList<GlobalVariable> mGlobalVariableList) {
        this.mClassId = mClassId;
        this.mLessonId = mLessonId;
        this.mLessonName = mLessonName;
        this.mMediaUrl = mMediaUrl;
        this.mTotalTime = mTotalTime;
        this.mLessonMediaType = mLessonMediaType;
        this.mClassType = mClassType;
        this.mLaserpenUrl = mLaserpenUrl;
        this.mLessonXmlVersion = mLessonXmlVersion;
        this.mPrimaryList = mPrimaryList;
        this.mFontList = mFontList;
        this.mResourceMap = mResourceMap;
        this.mStyle = mStyle;
        this.mPageList = mPageList;
        this.mChapterList = mChapterList;
        this.mStoryInfoMap = mStoryInfoMap;
        this.mStartStoryId = mStartStoryId;
        this.mGlobalVariableList = mGlobalVariableList;
    }

    public String getClassId() {
        return mClassId;
    }

    public String getLessonId() {
        return mLessonId;
    }

    public String getLessonName() {
        return mLessonName;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    public double getTotalTime() {
        return mTotalTime;
    }

    public MediaType getLessonMediaType() {
        return mLessonMediaType;
    }

    public int getClassType() {
        return mClassType;
    }

    public String getLaserpenUrl() {
        return mLaserpenUrl;
    }

    public XmlVersion getLessonXmlVersion() {
        return mLessonXmlVersion;
    }

    public ArrayList<PrimaryRes> getPrimaryList() {
        return mPrimaryList;
    }

    public ArrayList<FontInfo> getFontList() {
        return mFontList;
    }

    public HashMap<String,ResourceInfo> getResourceMap() {
        return mResourceMap;
    }

    public LayoutAttributes getStyle() {
        return mStyle;
    }

    public ArrayList<PageInfo> getPageList() {
        return mPageList;
    }

    public ArrayList<ChapterInfo> getChapterList() {
        return mChapterList;
    }

    public HashMap<String,StoryInfo> getStoryInfoMap() {
        return mStoryInfoMap;
    }

    public String getStartStoryId() {
        return mStartStoryId;
    }

    public ArrayList<GlobalVariable> getGlobalVariableList() {
        return mGlobalVariableList;
    }

    @Override
    public String toString() {
        // The output grows with the lesson, because mPageList prints every PageInfo, and each of
        // those prints its element lists and its extend-page map of further pages.
        return "LessonInfo{" +
                "mClassId=" + mClassId +
                ",mLessonId=" + mLessonId +
                ",mLessonName=" + mLessonName +
                ",mMediaUrl=" + mMediaUrl +
                ",mTotalTime=" + mTotalTime +
                ",mLessonMediaType=" + mLessonMediaType +
                ",mClassType=" + mClassType +
                ",mLaserpenUrl=" + mLaserpenUrl +
                ",mLessonXmlVersion=" + mLessonXmlVersion +
                ",mPrimaryList=" + mPrimaryList +
                ",mFontList=" + mFontList +
                ",mResourceMap=" + mResourceMap +
                ",mStyle=" + mStyle +
                ",mPageList=" + mPageList +
                ",mChapterList=" + mChapterList +
                ",mStoryInfoMap=" + mStoryInfoMap +
                ",mStartStoryId=" + mStartStoryId +
                ",mGlobalVariableList=" + mGlobalVariableList +
                "}";
    }
}
