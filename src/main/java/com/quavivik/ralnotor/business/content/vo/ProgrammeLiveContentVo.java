/*
 * Holds one live lesson entry: cover URL, group id, category, id, name and liveNum. Each accessor
 * reads or writes its field directly, with no derived values or checks.
 */
package com.quavivik.ralnotor.business.content.vo;

import android.support.annotation.Keep;


/**
 * Kept by the shrinker so the accessor names stay as written.
 */
@Keep
public class ProgrammeLiveContentVo {

    // 课件封面
    private String coverUrl;

    // 小组id
    private int groupId;

    /**
     * Plain int with no default other than 0 and no derived view; getLiveNum returns it unchanged.
     */
    private int liveNum;

    // 课件分类
    private int videoCategory;

    // 直播课id
    private long videoId;

    // 直播课名称
    private String videoName;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public int getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(int videoCategory) {
        this.videoCategory = videoCategory;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

}
