/*
 * Usable-time totals of a live stream as two ints, held in ActivityInfoLiveInfo.usableTime.
 */
package com.ralnotor.module.group;

/** 直播可用时长（秒） */
public final class ActivityInfoLiveInfoUsableTime {
    /*package*/ final int availableTime;

    /*package*/ final int remainingAvailableTime;

    /**
     * Nothing ties remainingAvailableTime to availableTime. A remaining value larger than the
     * total, or a negative one, is stored as it is.
     */
    public ActivityInfoLiveInfoUsableTime(
            int availableTime,
            int remainingAvailableTime) {
        this.availableTime = availableTime;
        this.remainingAvailableTime = remainingAvailableTime;
    }

    public int getAvailableTime() {
        return availableTime;
    }

    public int getRemainingAvailableTime() {
        return remainingAvailableTime;
    }

    @Override
    public String toString() {
        return "ActivityInfoLiveInfoUsableTime{" +
                "availableTime=" + availableTime + "," +
                "remainingAvailableTime=" + remainingAvailableTime +
                "}";
    }
}
