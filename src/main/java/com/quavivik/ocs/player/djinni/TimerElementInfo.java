/*
 * Holds a timer's stop time, the countdown value to show and an autoplay flag, all fixed at
 * construction. Both times are doubles with no unit stated here. Nothing checks that the countdown
 * is non-negative or that it agrees with the stop time.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 计时器
 */
public class TimerElementInfo {

    /**
     * 停止时间
     */
    final double mStopTimestamp;

    /**
     * 显示的倒计时
     */
    final double mCountDown;

    /**
     * 是否自动播放
     */
    final boolean mIsAutoPlay;

    public TimerElementInfo(double mStopTimestamp, double mCountDown, boolean mIsAutoPlay) {
        this.mStopTimestamp = mStopTimestamp;
        this.mCountDown = mCountDown;
        this.mIsAutoPlay = mIsAutoPlay;
    }

    public double getStopTimestamp() {
        return mStopTimestamp;
    }

    public double getCountDown() {
        return mCountDown;
    }

    public boolean getIsAutoPlay() {
        return mIsAutoPlay;
    }

    @Override
    public String toString() {
        return "TimerElementInfo{" +
        "mStopTimestamp=" + mStopTimestamp +
        "," + "mCountDown=" + mCountDown +
        "," + "mIsAutoPlay=" + mIsAutoPlay +
        "}";
    }

}
