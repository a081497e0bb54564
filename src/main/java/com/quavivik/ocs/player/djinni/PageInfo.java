/*
 * Describes one page of a lesson as thirty-two final values taken by one constructor and returned
 * unchanged by the getters. These cover identity and type, a page number and title, a background,
 * start and end times, a URL, screen info, six boolean switches, one list per element kind, a
 * single question record, a list of LayoutAttributes, a map of extended pages, widgets, a summary
 * record and a style. The extended-page map holds more PageInfo objects, so pages form a tree that
 * can nest to any depth. No method derives anything, and toString walks the whole tree below the
 * page.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 页面信息
 */
public class PageInfo {
    final String mPageId;
    /**
     * The page type is one of the seven PageType constants, NORMAL through UNKNOWN. PageTypeName
     * holds short codes for six of them, and nothing in this class converts between the two.
     */
    final PageType mType;
    /**
     * The page number is an int kept apart from the page's position in LessonInfo's page list. The
     * constructor does not make the two agree, so duplicates or gaps are possible.
     */
    final int mPageNumber;
    final String mTitle;
    final BackgroundInfo mBackground;
    /**
     * The start and end times are doubles taken as given, and the constructor accepts an end
     * before the start, zero or negative values.
     */
    final double mStartTime;
    final double mEndTime;
    final String mWhiteboardUrl;
    final ScreenInfo mScreen;
    /**
     * These six flags are independent booleans with no defaults. Each must be passed explicitly,
     * and none is derived from the page type.
     */
    final boolean mIsSeekSliderVisible;
    final boolean mPipEnable;
    final boolean mPageForwardEnabled;
    final boolean mPageBackwardEnabled;
    final boolean mPlayPauseEnabled;
    final boolean mRecordLeavingStateEnabled;
    /**
     * Each element kind gets its own list, so an element's position is known only within its
     * kind's list, and this class keeps no order across kinds.
     */
    final ArrayList<TxtElementInfo> mTxtElementListInfo;
    final ArrayList<ImageElementInfo> mImageElementListInfo;
    final ArrayList<AudioElementInfo> mAudioElementListInfo;
    final ArrayList<VideoElementInfo> mVideoElementListInfo;
    final ArrayList<GroupElementInfo> mGroupElementListInfo;
    final ArrayList<DynamicPanelElementInfo> mDynamicPanelElementListInfo;
    final ArrayList<OralControlElementInfo> mOralControlElementListInfo;
    final ArrayList<InputTextElementInfo> mInputTextElementListInfo;
    final ArrayList<RadioButtonElementInfo> mRadioButtonElementListInfo;
    final ArrayList<CheckBoxElementInfo> mCheckBoxElementListInfo;
    final ArrayList<TimerElementInfo> mTimerListInfo;
    /**
     * Unlike the element lists, the question record and the summary record below are single
     * objects, so a page carries at most one of each, and either may be null.
     */
    final QuestionElementInfo mQuestionEleInfo;
    /**
     * The layout attributes are held in a list separate from the element records, and nothing in
     * this class pairs an entry with a particular element.
     */
    final ArrayList<LayoutAttributes> mElementAttributesListInfo;
    /**
     * Maps a string key to a list of child PageInfo objects, each with its own map, which makes
     * the structure recursive. As a HashMap, it keeps only the last list put for a repeated key.
     */
    final HashMap<String,ArrayList<PageInfo>> mExtendPageMapInfo;
    final ArrayList<WidgetElementInfo> mWidgetElementListInfo;
    final SummaryControlElementInfo mSummaryControlInfo;
    /**
     * The page's own style is a LayoutAttributes separate from the lesson-level style in
     * LessonInfo, and this class does not merge the two.
     */
    final LayoutAttributes mStyle;

    /**
     * The constructor takes thirty-two positional arguments, many of the same type: six booleans
     * in a row, two doubles and several Strings. Swapping two neighbours still compiles, so keep
     * the argument order in step with the field list.
     */
    public PageInfo(
            String mPageId,
            PageType mType,
            int mPageNumber,
            String mTitle,
            BackgroundInfo mBackground,
            double mStartTime,
            double mEndTime,
            String mWhiteboardUrl,
            ScreenInfo mScreen,
            boolean mIsSeekSliderVisible,
            boolean mPipEnable,
            boolean mPageForwardEnabled,
            boolean mPageBackwardEnabled,
            boolean mPlayPauseEnabled,
            boolean mRecordLeavingStateEnabled,
            ArrayList<TxtElementInfo> mTxtElementListInfo,
            ArrayList<ImageElementInfo> mImageElementListInfo,
            ArrayList<AudioElementInfo> mAudioElementListInfo,
            ArrayList<VideoElementInfo> mVideoElementListInfo,
            ArrayList<GroupElementInfo> mGroupElementListInfo,
            ArrayList<DynamicPanelElementInfo> mDynamicPanelElementListInfo,
            ArrayList<OralControlElementInfo> mOralControlElementListInfo,
            ArrayList<InputTextElementInfo> mInputTextElementListInfo,
            ArrayList<RadioButtonElementInfo> mRadioButtonElementListInfo,
            ArrayList<CheckBoxElementInfo> mCheckBoxElementListInfo,
            ArrayList<TimerElementInfo> mTimerListInfo,
            QuestionElementInfo mQuestionEleInfo,
            ArrayList<LayoutAttributes> mElementAttributesListInfo,
            HashMap<String,ArrayList<PageInfo>> mExtendPageMapInfo,
            ArrayList<WidgetElementInfo> mWidgetElementListInfo,
            SummaryControlElementInfo mSummaryControlInfo,
            LayoutAttributes mStyle) {
        // Every argument, null included, is assigned directly, and the lists and maps are stored
        // by reference, not copied.
        this.mPageId = mPageId;
        this.mType = mType;
        this.mPageNumber = mPageNumber;
        this.mTitle = mTitle;
        this.mBackground = mBackground;
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        this.mWhiteboardUrl = mWhiteboardUrl;
        this.mScreen = mScreen;
        this.mIsSeekSliderVisible = mIsSeekSliderVisible;
        this.mPipEnable = mPipEnable;
        this.mPageForwardEnabled = mPageForwardEnabled;
        this.mPageBackwardEnabled = mPageBackwardEnabled;
        this.mPlayPauseEnabled = mPlayPauseEnabled;
        this.mRecordLeavingStateEnabled = mRecordLeavingStateEnabled;
        this.mTxtElementListInfo = mTxtElementListInfo;
        this.mImageElementListInfo = mImageElementListInfo;
        this.mAudioElementListInfo = mAudioElementListInfo;
        this.mVideoElementListInfo = mVideoElementListInfo;
        this.mGroupElementListInfo = mGroupElementListInfo;
        this.mDynamicPanelElementListInfo = mDynamicPanelElementListInfo;
        this.mOralControlElementListInfo = mOralControlElementListInfo;
        this.mInputTextElementListInfo = mInputTextElementListInfo;
        this.mRadioButtonElementListInfo = mRadioButtonElementListInfo;
        this.mCheckBoxElementListInfo = mCheckBoxElementListInfo;
        this.mTimerListInfo = mTimerListInfo;
        this.mQuestionEleInfo = mQuestionEleInfo;
        this.mElementAttributesListInfo = mElementAttributesListInfo;
        this.mExtendPageMapInfo = mExtendPageMapInfo;
        this.mWidgetElementListInfo = mWidgetElementListInfo;
        this.mSummaryControlInfo = mSummaryControlInfo;
        this.mStyle = mStyle;
    }

    public String getPageId() {
        return mPageId;
    }

    public PageType getType() {
        return mType;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public String getTitle() {
        return mTitle;
    }

    public BackgroundInfo getBackground() {
        return mBackground;
    }

    public double getStartTime() {
        return mStartTime;
    }

    public double getEndTime() {
        return mEndTime;
    }

    public String getWhiteboardUrl() {
        return mWhiteboardUrl;
    }

    public ScreenInfo getScreen() {
        return mScreen;
    }

    public boolean getIsSeekSliderVisible() {
        return mIsSeekSliderVisible;
    }

    public boolean getPipEnable() {
        return mPipEnable;
    }

    public boolean getPageForwardEnabled() {
        return mPageForwardEnabled;
    }

    public boolean getPageBackwardEnabled() {
        return mPageBackwardEnabled;
    }

    public boolean getPlayPauseEnabled() {
        return mPlayPauseEnabled;
    }

    public boolean getRecordLeavingStateEnabled() {
        return mRecordLeavingStateEnabled;
    }

    public ArrayList<TxtElementInfo> getTxtElementListInfo() {
        return mTxtElementListInfo;
    }

    public ArrayList<ImageElementInfo> getImageElementListInfo() {
        return mImageElementListInfo;
    }

    public ArrayList<AudioElementInfo> getAudioElementListInfo() {
        return mAudioElementListInfo;
    }

    public ArrayList<VideoElementInfo> getVideoElementListInfo() {
        return mVideoElementListInfo;
    }

    public ArrayList<GroupElementInfo> getGroupElementListInfo() {
        return mGroupElementListInfo;
    }

    public ArrayList<DynamicPanelElementInfo> getDynamicPanelElementListInfo() {
        return mDynamicPanelElementListInfo;
    }

    public ArrayList<OralControlElementInfo> getOralControlElementListInfo() {
        return mOralControlElementListInfo;
    }

    public ArrayList<InputTextElementInfo> getInputTextElementListInfo() {
        return mInputTextElementListInfo;
    }

    public ArrayList<RadioButtonElementInfo> getRadioButtonElementListInfo() {
        return mRadioButtonElementListInfo;
    }

    public ArrayList<CheckBoxElementInfo> getCheckBoxElementListInfo() {
        return mCheckBoxElementListInfo;
    }

    public ArrayList<TimerElementInfo> getTimerListInfo() {
        return mTimerListInfo;
    }

    public QuestionElementInfo getQuestionEleInfo() {
        return mQuestionEleInfo;
    }

    public ArrayList<LayoutAttributes> getElementAttributesListInfo() {
        return mElementAttributesListInfo;
    }

    /**
     * Returns the live map, so changes to it or to the child pages' lists show through every
     * holder of this PageInfo.
     */
    public HashMap<String,ArrayList<PageInfo>> getExtendPageMapInfo() {
        return mExtendPageMapInfo;
    }

    public ArrayList<WidgetElementInfo> getWidgetElementListInfo() {
        return mWidgetElementListInfo;
    }

    public SummaryControlElementInfo getSummaryControlInfo() {
        return mSummaryControlInfo;
    }

    public LayoutAttributes getStyle() {
        return mStyle;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order. The extend-page map prints its child pages in
        // full, so the text grows with the depth and size of the tree, and the HashMap's iteration
        // order decides the order of the children.
        return "PageInfo{" +
                "mPageId=" + mPageId +
                ",mType=" + mType +
                ",mPageNumber=" + mPageNumber +
                ",mTitle=" + mTitle +
                ",mBackground=" + mBackground +
                ",mStartTime=" + mStartTime +
                ",mEndTime=" + mEndTime +
                ",mWhiteboardUrl=" + mWhiteboardUrl +
                ",mScreen=" + mScreen +
                ",mIsSeekSliderVisible=" + mIsSeekSliderVisible +
                ",mPipEnable=" + mPipEnable +
                ",mPageForwardEnabled=" + mPageForwardEnabled +
                ",mPageBackwardEnabled=" + mPageBackwardEnabled +
                ",mPlayPauseEnabled=" + mPlayPauseEnabled +
                ",mRecordLeavingStateEnabled=" + mRecordLeavingStateEnabled +
                ",mTxtElementListInfo=" + mTxtElementListInfo +
                ",mImageElementListInfo=" + mImageElementListInfo +
                ",mAudioElementListInfo=" + mAudioElementListInfo +
                ",mVideoElementListInfo=" + mVideoElementListInfo +
                ",mGroupElementListInfo=" + mGroupElementListInfo +
                ",mDynamicPanelElementListInfo=" + mDynamicPanelElementListInfo +
                ",mOralControlElementListInfo=" + mOralControlElementListInfo +
                ",mInputTextElementListInfo=" + mInputTextElementListInfo +
                ",mRadioButtonElementListInfo=" + mRadioButtonElementListInfo +
                ",mCheckBoxElementListInfo=" + mCheckBoxElementListInfo +
                ",mTimerListInfo=" + mTimerListInfo +
                ",mQuestionEleInfo=" + mQuestionEleInfo +
                ",mElementAttributesListInfo=" + mElementAttributesListInfo +
                ",mExtendPageMapInfo=" + mExtendPageMapInfo +
                ",mWidgetElementListInfo=" + mWidgetElementListInfo +
                ",mSummaryControlInfo=" + mSummaryControlInfo +
                ",mStyle=" + mStyle +
                "}";
    }
}
