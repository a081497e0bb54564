/*
 * Serializable bean for one program entry in a group listing. It links a task id to a video id and
 * name, with forecast start and end dates, a live status, and play and live counters. Accessors
 * store values as is, and although the getters appear in a different order from the fields, each
 * reads only its own field.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

public class GroupProgramVO implements Serializable{

    private long taskId;
    private long videoId;
    private String videoName;
    /**
     * Forecast dates stay as strings, with no parsing here and no check that start comes before
     * end.
     */
    private String forecastStartDate;
    private String forecastEndDate;
    /**
     * Raw int status code; no constants for its values are defined here.
     */
    private int liveStatus;
    private int playCount;
    private int liveCount;

    public String getForecastEndDate() {
        return forecastEndDate;
    }

    public void setForecastEndDate(String forecastEndDate) {
        this.forecastEndDate = forecastEndDate;
    }

    public String getForecastStartDate() {
        return forecastStartDate;
    }

    public void setForecastStartDate(String forecastStartDate) {
        this.forecastStartDate = forecastStartDate;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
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
