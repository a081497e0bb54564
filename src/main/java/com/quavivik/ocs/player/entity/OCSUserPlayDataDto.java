/*
 * Carries one user's playback results for a lesson, such as answers, score, exit point, completion
 * flag, study times and story histories, through plain getters and setters. It is Serializable, so
 * its StoryHistory list is serialized along with it. Only setStoryHistories does more than store a
 * value: it also writes the total time into the last history entry.
 */
package com.quavivik.ocs.player.entity;

import com.quavivik.ocs.playv5.model.StoryHistory;

import java.io.Serializable;
import java.util.List;

public class OCSUserPlayDataDto implements Serializable {

    /**
     * 选项答案
     */
    private String mUserAnswer;
    /**
     * 退出播放器的时间
     * */
    private int mExitTimeInMills;

    /**
     * 最终得分
     */
    private int mUserScore;
    /**
     * 最终答对的题目数量
     */
    private int mCorrectQuestionCount;

    /**
     * 退出的页码
     */
    private int mExitPageNO;

    /**
     * 是否完成学习
     */
    private boolean mIsStudyCompleted;
    /**
     * 音视频与翻页信息
     */
    private List<StoryHistory> mStoryHistories;

    /*
     * 课程总时长
     */
    private long mTotalStudyTime;
    /*
     * 用户有效时长
     */
    private long mUserStudyTime;
    /**
     * 答案
     * */
    private String mWidgetAnswer;

    public String getUserAnswer() {
        return mUserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.mUserAnswer = userAnswer;
    }

    public int getExitTimeInMills() {
        return mExitTimeInMills;
    }

    public void setExitTimeInMills(int exitTimeInMills) {
        this.mExitTimeInMills = exitTimeInMills;
    }

    public int getUserScore() {
        return mUserScore;
    }

    public void setUserScore(int userScore) {
        this.mUserScore = userScore;
    }

    public int getCorrectQuestionCount() {
        return mCorrectQuestionCount;
    }

    public void setCorrectQuestionCount(int correctQuestionCount) {
        mCorrectQuestionCount = correctQuestionCount;
    }

    public int getExitPageNO() {
        return mExitPageNO;
    }

    public void setExitPageNO(int exitPageNO) {
        this.mExitPageNO = exitPageNO;
    }

    public boolean isStudyCompleted() {
        return mIsStudyCompleted;
    }

    public void setIsStudyCompleted(boolean isStudyCompleted) {
        this.mIsStudyCompleted = isStudyCompleted;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen here.
     */
    public List<StoryHistory> getStoryHistories() {
        return mStoryHistories;
    }


    /**
     * The list must not be null, because size() is called on it unconditionally. The caller's list
     * is kept by reference and its last element is changed in place: with three entries, the third
     * one's time becomes totalTime. An empty list is stored unchanged.
     */
    public void setStoryHistories(List<StoryHistory> storyHistories,long totalTime) {
        mStoryHistories = storyHistories;
        if (storyHistories.size() > 0) {
            StoryHistory lastStoryHistory = storyHistories.get(storyHistories.size()-1);
            lastStoryHistory.time = totalTime;
        }
    }

    public String getWidgetAnswer() {
        return mWidgetAnswer;
    }

    public void setWidgetAnswer(String widgetAnswer) {
        mWidgetAnswer = widgetAnswer;
    }

    public long getTotalStudyTime() {
        return mTotalStudyTime;
    }

    public void setTotalStudyTime(long totalStudyTime) {
        this.mTotalStudyTime = totalStudyTime;
    }

    public long getUserStudyTime() {
        return mUserStudyTime;
    }

    public void setUserStudyTime(long userStudyTime) {
        this.mUserStudyTime = userStudyTime;
    }

    @Override
    public String toString() {
        // Prints "null" for a missing history list rather than failing on it.
        return "OCSUserPlayDataDto{" +
                "mUserAnswer='" + mUserAnswer + '\'' +
                ", mExitTimeInMills=" + mExitTimeInMills +
                ", mUserScore=" + mUserScore +
                ", mCorrectQuestionCount=" + mCorrectQuestionCount +
                ", mExitPageNO=" + mExitPageNO +
                ", mIsStudyCompleted=" + mIsStudyCompleted +
                ", mStoryHistory=" + (mStoryHistories == null ? "null" : mStoryHistories.toString()) +
                ", mTotalStudyTime=" + mTotalStudyTime +
                ", mUserStudyTime=" + mUserStudyTime +
                ", mWidgetAnswer=" + mWidgetAnswer +
                '}';
    }
}
