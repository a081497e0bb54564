/*
 * Holds the extra figures of a stop-live notification: flowers, live name, session count and live
 * time, plus four live-time counters. Gson fills it from JSON and the class does no checks or
 * arithmetic, so any relation between the monthly and package counters has to be kept by whoever
 * produces the data.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupStopLiveExtraInfo {
    /**
     * A numeric key missing from the JSON leaves its int at 0, so a zero here cannot be told apart
     * from an absent value.
     */
    @SerializedName("live_flower")
    private int mLiveFlower;//直播鲜花
    @SerializedName("live_name")
    private String mLiveName;//直播名称
    @SerializedName("live_num")
    private int mLiveNum;//	开课次数
    @SerializedName("live_time")
    private int mLiveTime;//	直播时长
    private int liveTimeMonthly;
    private int liveTimePackageTotal;
    private int liveTimePackageLeft;
    private int liveTimeMonthlyUsed;

    public int getLiveFlower() {
        return mLiveFlower;
    }

    public void setLiveFlower(int liveFlower) {
        this.mLiveFlower = liveFlower;
    }

    public String getLiveName() {
        return mLiveName;
    }

    public void setLiveName(String liveName) {
        this.mLiveName = liveName;
    }

    public int getLiveNum() {
        return mLiveNum;
    }

    public void setLiveNum(int liveNum) {
        this.mLiveNum = liveNum;
    }

    public int getLiveTime() {
        return mLiveTime;
    }

    public void setLiveTime(int liveTime) {
        this.mLiveTime = liveTime;
    }

    public int getLiveTimeMonthly() {
        return liveTimeMonthly;
    }

    public void setLiveTimeMonthly(int liveTimeMonthly) {
        this.liveTimeMonthly = liveTimeMonthly;
    }

    public int getLiveTimePackageTotal() {
        return liveTimePackageTotal;
    }

    public void setLiveTimePackageTotal(int liveTimePackageTotal) {
        this.liveTimePackageTotal = liveTimePackageTotal;
    }

    public int getLiveTimePackageLeft() {
        return liveTimePackageLeft;
    }

    public void setLiveTimePackageLeft(int liveTimePackageLeft) {
        this.liveTimePackageLeft = liveTimePackageLeft;
    }

    public int getLiveTimeMonthlyUsed() {
        return liveTimeMonthlyUsed;
    }

    public void setLiveTimeMonthlyUsed(int liveTimeMonthlyUsed) {
        this.liveTimeMonthlyUsed = liveTimeMonthlyUsed;
    }

    /**
     * Prints all eight fields under their Java names, not their JSON keys; a null mLiveName shows
     * as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "TGroupStopLiveExtraInfo{" +
                "mLiveFlower=" + mLiveFlower +
                ", mLiveName='" + mLiveName + '\'' +
                ", mLiveNum=" + mLiveNum +
                ", mLiveTime=" + mLiveTime +
                ", liveTimeMonthly=" + liveTimeMonthly +
                ", liveTimePackageTotal=" + liveTimePackageTotal +
                ", liveTimePackageLeft=" + liveTimePackageLeft +
                ", liveTimeMonthlyUsed=" + liveTimeMonthlyUsed +
                '}';
    }
}
