/*
 * Serializable description of a source item: its video name, forecast start and end dates as
 * strings, and a live status code. isValidForecast() combines those dates with the server time
 * held by AppPreferences.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import android.text.TextUtils;

import java.io.Serializable;

import app.proto.AppPreferences;
import app.proto.DateTimeUtils;

/**
 * 源数据信息
 */

public class SourceInfoVo implements Serializable {
    private String videoName;
    private String forecastEndDate;
    private String forecastStartDate;
    // 1：未预告，2：未开播 4：开播中 8：回放中 16:已结束
    private int liveStatus;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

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

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * Returns false when either forecast date is null or empty, as TextUtils.isEmpty reports.
     * Otherwise it returns what DateTimeUtils.isAfterIsoTime gives for the server time against the
     * end date. The start date is only checked for emptiness and never compared.
     */
    public boolean isValidForecast() {
        if (TextUtils.isEmpty(getForecastStartDate()) || TextUtils.isEmpty(getForecastEndDate())) {
            return false;
        }
        return DateTimeUtils.isAfterIsoTime(AppPreferences.getInstance().getServerTime(), getForecastEndDate());
    }
}
