/*
 * Banner details of an activity, held in ActivityInfo.bannerInfo: the banner text and two integer
 * timings, stored as given.
 */
package com.ralnotor.module.group;

/** 活动横幅 */
public final class ActivityInfoBannerInfo {
    /*package*/ final String bannerInfo;

    /*package*/ final int secondShowSeconds;

    /*package*/ final int showTime;

    /**
     * No range checks are made, so zero or negative timings pass through unchanged.
     */
    public ActivityInfoBannerInfo(
            String bannerInfo,
            int secondShowSeconds,
            int showTime) {
        this.bannerInfo = bannerInfo;
        this.secondShowSeconds = secondShowSeconds;
        this.showTime = showTime;
    }

    public String getBannerInfo() {
        return bannerInfo;
    }

    public int getSecondShowSeconds() {
        return secondShowSeconds;
    }

    public int getShowTime() {
        return showTime;
    }

    @Override
    public String toString() {
        // An object built with null and zeros prints as
        // ActivityInfoBannerInfo{bannerInfo=null,secondShowSeconds=0,showTime=0}.
        return "ActivityInfoBannerInfo{" +
                "bannerInfo=" + bannerInfo + "," +
                "secondShowSeconds=" + secondShowSeconds + "," +
                "showTime=" + showTime +
                "}";
    }
}
