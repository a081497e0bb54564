/*
 * Holds one video element's two URLs, its show type, three playback flags and the time that
 * triggers playback. All seven values are fixed at construction with no validation.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 视频元素
 */
public class VideoElementInfo {

    /**
     * 视频的下载地址
     */
    final String mUrl;

    /**
     * 快照图片地址
     */
    final String mSnapshotUrl;

    /**
     * 视频展示方式(1:全屏显示，2:自定义)
     */
    final String mVideoShowType;

    /**
     * 是否主视频
     */
    final boolean mIsMainMedia;

    /**
     * 视频是否自动前翻
     */
    final boolean mIsAutoFlip;

    /**
     * 视频是否自动播放
     */
    final boolean mIsAutoPlay;

    /**
     * 视频播放的触发时间（单位：s）
     */
    final double mAutoPlayTime;

    /**
     * mVideoShowType arrives as a String, so the listed show types must be matched as text. Any
     * other string, including null or empty, is stored without complaint.
     */
    public VideoElementInfo(String mUrl, String mSnapshotUrl, String mVideoShowType, boolean mIsMainMedia, boolean mIsAutoFlip, boolean mIsAutoPlay, double mAutoPlayTime) {
        this.mUrl = mUrl;
        this.mSnapshotUrl = mSnapshotUrl;
        this.mVideoShowType = mVideoShowType;
        this.mIsMainMedia = mIsMainMedia;
        this.mIsAutoFlip = mIsAutoFlip;
        this.mIsAutoPlay = mIsAutoPlay;
        this.mAutoPlayTime = mAutoPlayTime;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getSnapshotUrl() {
        return mSnapshotUrl;
    }

    public String getVideoShowType() {
        return mVideoShowType;
    }

    public boolean getIsMainMedia() {
        return mIsMainMedia;
    }

    public boolean getIsAutoFlip() {
        return mIsAutoFlip;
    }

    public boolean getIsAutoPlay() {
        return mIsAutoPlay;
    }

    /**
     * No check ties this time to mIsAutoPlay, so a time can be set while autoplay is false, and
     * negative or NaN values are kept as given.
     */
    public double getAutoPlayTime() {
        return mAutoPlayTime;
    }

    @Override
    public String toString() {
        return "VideoElementInfo{" +
        "mUrl=" + mUrl +
        "," + "mSnapshotUrl=" + mSnapshotUrl +
        "," + "mVideoShowType=" + mVideoShowType +
        "," + "mIsMainMedia=" + mIsMainMedia +
        "," + "mIsAutoFlip=" + mIsAutoFlip +
        "," + "mIsAutoPlay=" + mIsAutoPlay +
        "," + "mAutoPlayTime=" + mAutoPlayTime +
        "}";
    }

}
