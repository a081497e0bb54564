/*
 * Two integer timings from a live stream's settings, held in ActivityInfoLiveInfo.settings and
 * stored without checks.
 */
package com.ralnotor.module.group;

/** 直播设置 */
public final class ActivityInfoLiveInfoSettings {
    /*package*/ final int popTipsTime;

    /*package*/ final int popBoxTime;

    public ActivityInfoLiveInfoSettings(
            int popTipsTime,
            int popBoxTime) {
        this.popTipsTime = popTipsTime;
        this.popBoxTime = popBoxTime;
    }

    public int getPopTipsTime() {
        return popTipsTime;
    }

    public int getPopBoxTime() {
        return popBoxTime;
    }

    @Override
    public String toString() {
        // With values 5 and 10 this prints
        // ActivityInfoLiveInfoSettings{popTipsTime=5,popBoxTime=10}.
        return "ActivityInfoLiveInfoSettings{" +
                "popTipsTime=" + popTipsTime + "," +
                "popBoxTime=" + popBoxTime +
                "}";
    }
}
