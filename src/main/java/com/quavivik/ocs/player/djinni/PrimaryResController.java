/*
 * Immutable record of one timed span for the main content: a start and end time plus two display
 * flags, set once in the constructor and read back through plain getters.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 主内容（图片视频名字）时间线控制
 */
public class PrimaryResController {

    /**
     * 开始时间
     */
    final double mStartTime;

    /**
     * 结束时间
     */
    final double mEndTime;

    /**
     * 是否显示
     */
    final boolean mVisible;

    /**
     * 控制器是否全屏
     */
    final boolean mFullscreen;

    /**
     * No check is made that mStartTime comes before mEndTime or that either is non-negative; any
     * double, including NaN, is stored as given.
     */
    public PrimaryResController(double mStartTime, double mEndTime, boolean mVisible, boolean mFullscreen) {
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        this.mVisible = mVisible;
        this.mFullscreen = mFullscreen;
    }

    public double getStartTime() {
        return mStartTime;
    }

    public double getEndTime() {
        return mEndTime;
    }

    public boolean getVisible() {
        return mVisible;
    }

    public boolean getFullscreen() {
        return mFullscreen;
    }

    @Override
    public String toString() {
        return "PrimaryResController{" +
        "mStartTime=" + mStartTime +
        "," + "mEndTime=" + mEndTime +
        "," + "mVisible=" + mVisible +
        "," + "mFullscreen=" + mFullscreen +
        "}";
    }

}
