/*
 * Collects live session statistics: the session count, start and end times as strings, the peak
 * online count, the mic count, prop statistics, revenue, the reward count and a replay video id
 * and name. It repeats the three reward fields of VideoRewordInfoVo but does not extend that
 * class, so neither type can stand in for the other. All fields are plain and unchecked.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class VideoStatisticsVo {

    // 直播次数
    private int liveCount;

    // 直播开始时间
    private String liveStartDate;

    // 直播结束时间
    private String liveEndDate;

    // 最高在线人数
    private int liveMaxCount;

    // 连麦次数
    private int micCount;

    // 获得礼物统计
    private List<PropsStatisticsVo> props;

    // 打赏总额
    private float revenue;

    // 被打赏次数
    private int rewardCnt;

    //直播回放ID
    private String videoId;

    //直播回放名字
    private String videoName;

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    /**
     * Start and end times are raw strings; nothing here parses or checks a format, so a caller
     * must parse them before comparing or computing durations.
     */
    public String getLiveStartDate() {
        return liveStartDate;
    }

    public void setLiveStartDate(String liveStartDate) {
        this.liveStartDate = liveStartDate;
    }

    public String getLiveEndDate() {
        return liveEndDate;
    }

    public void setLiveEndDate(String liveEndDate) {
        this.liveEndDate = liveEndDate;
    }

    public int getLiveMaxCount() {
        return liveMaxCount;
    }

    public void setLiveMaxCount(int liveMaxCount) {
        this.liveMaxCount = liveMaxCount;
    }

    public int getMicCount() {
        return micCount;
    }

    public void setMicCount(int micCount) {
        this.micCount = micCount;
    }

    /**
     * Returns the stored list or null; each entry pairs a count with a logo.
     */
    public List<PropsStatisticsVo> getProps() {
        return props;
    }

    public void setProps(List<PropsStatisticsVo> props) {
        this.props = props;
    }

    public float getRevenue() {
        return revenue;
    }

    public void setRevenue(float revenue) {
        this.revenue = revenue;
    }

    /**
     * Kept apart from the props list, so it is not the sum of the entries' counts.
     */
    public int getRewardCnt() {
        return rewardCnt;
    }

    public void setRewardCnt(int rewardCnt) {
        this.rewardCnt = rewardCnt;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
