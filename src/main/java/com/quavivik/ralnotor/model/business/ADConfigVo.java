package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class ADConfigVo implements Serializable {
    private long unitId;
    private String videoId;
    private int playCount;
    private int status;
    private int message;
    private String programInfoVo;
    private String groupStatBaseInfo;
    private String programmeInfoVo;
    private String contentListStrutsVo;
    private String data;
    private String contentIdList;
    private String items;
    private String notice;
    private String contentList;
    private long seriesId;

    public String getContentIdList() {
        return contentIdList;
    }

    public String getContentList() {
        return contentList;
    }

    public String getContentListStrutsVo() {
        return contentListStrutsVo;
    }

    public String getData() {
        return data;
    }

    public String getGroupStatBaseInfo() {
        return groupStatBaseInfo;
    }

    public String getItems() {
        return items;
    }

    public int getMessage() {
        return message;
    }

    public String getNotice() {
        return notice;
    }

    public String getProgramInfoVo() {
        return programInfoVo;
    }

    public String getProgrammeInfoVo() {
        return programmeInfoVo;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public int getStatus() {
        return status;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
