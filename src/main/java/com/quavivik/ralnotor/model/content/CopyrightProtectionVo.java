/*
 * Carries the copy-protection settings for a piece of content: the display type (marquee,
 * watermark or none, per the constants), with font size, frequency, opacity and speed for it, plus
 * a notice toggle and interval, a seller name and a screen-recording code. The five display fields
 * carry explicit Gson names. The notice toggle is stored as a boolean fed by two setter overloads,
 * and isScreenRecordDisabled turns the recording code into a boolean that callers test instead of
 * the raw number.
 */
package com.quavivik.ralnotor.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 版权保护
 */
public class CopyrightProtectionVo implements Serializable {

    /**
     * 跑马灯
     */
    public static final int COPYRIGHT_TYPE_MARQUEE = 0;

    /**
     * 水印
     */
    public static final int COPYRIGHT_TYPE_WATER_MARK = 1;

    /**
     * 无
     */
    public static final int COPYRIGHT_TYPE_NULL = -1;

    /**
     * 禁止录屏
     */
    public static final int COPYRIGHT_SCREEN_RECORD_DISABLED = 1;

    /**
     * 通知：开启
     */
    public static final int NOTICE_STATUS_OPEN = 1;

    /**
     * 通知：关闭
     */
    public static final int NOTICE_STATUS_CLOSE = 0;

    /**
     * 版权保护类型 0：跑马灯 1：水印
     */
    @SerializedName("copyrightType")
    private int copyrightType;

    /**
     * 字号要求
     */
    @SerializedName("fontSize")
    private int fontSize;

    /**
     * 频率要求
     */
    @SerializedName("freqRate")
    private int freqRate;

    /**
     * 透明度要求
     */
    @SerializedName("opacityRate")
    private int opacityRate;

    /**
     * 播放速度要求
     */
    @SerializedName("speedRate")
    private int speedRate;

    /**
     * app端通知开启状态
     */
    private boolean noticeOpenStatus;

    /**
     * app端通知间隔时长
     */
    private int noticeInterval;

    /**
     * 卖家username
     */
    private String sellerName;

    /**
     * 录屏开关 0:开启 1:关闭
     */
    private int screenDisabledStatus;

    public int getCopyrightType() {
        return copyrightType;
    }

    public void setCopyrightType(int copyrightType) {
        this.copyrightType = copyrightType;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFreqRate() {
        return freqRate;
    }

    public void setFreqRate(int freqRate) {
        this.freqRate = freqRate;
    }

    public int getOpacityRate() {
        return opacityRate;
    }

    public void setOpacityRate(int opacityRate) {
        this.opacityRate = opacityRate;
    }


    public int getSpeedRate() {
        return speedRate;
    }

    public void setSpeedRate(int speedRate) {
        this.speedRate = speedRate;
    }

    /**
     * Accepts the integer form of the notice flag: only 1 (NOTICE_STATUS_OPEN) gives true, while
     * 0, 2 or -1 all give false. Both overloads write the same boolean field, so whichever is
     * called last wins.
     */
    public void setNoticeOpenStatus(int noticeOpenStatus) {
        this.noticeOpenStatus = noticeOpenStatus == 1 ? true : false;
    }

    public void setNoticeOpenStatus(boolean noticeOpenStatus) {
        this.noticeOpenStatus = noticeOpenStatus;
    }

    /**
     * Returns the stored boolean, not a code; there is no int getter, so an int passed to the
     * setter reads back only as true or false.
     */
    public boolean isNoticeOpen() {
        return noticeOpenStatus;
    }

    public int getNoticeInterval() {
        return noticeInterval;
    }

    public void setNoticeInterval(int noticeInterval) {
        this.noticeInterval = noticeInterval;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public int getScreenDisabledStatus() {
        return screenDisabledStatus;
    }

    public void setScreenDisabledStatus(int screenDisabledStatus) {
        this.screenDisabledStatus = screenDisabledStatus;
    }

    public boolean isScreenRecordDisabled() {
        return screenDisabledStatus == COPYRIGHT_SCREEN_RECORD_DISABLED ? true : false;
    }

    /**
     * Lists every field, including the boolean notice flag rather than the int it may have been
     * set from; an unset sellerName prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "CopyrightProtectionVo{" +
                "copyrightType=" + copyrightType +
                ", fontSize=" + fontSize +
                ", freqRate=" + freqRate +
                ", opacityRate=" + opacityRate +
                ", speedRate=" + speedRate +
                ", noticeOpenStatus=" + noticeOpenStatus +
                ", noticeInterval=" + noticeInterval +
                ", sellerName='" + sellerName + '\'' +
                ", screenDisabledStatus=" + screenDisabledStatus +
                '}';
    }
}
