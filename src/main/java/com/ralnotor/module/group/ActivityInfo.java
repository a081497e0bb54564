/*
 * Snapshot of an activity's state with final fields, as returned by Activity.getInfo and passed to
 * ActivityOpenObserver.onActivityInfo. The constructor stores all eleven values as given, with no
 * checks or copies. The nested records group the banner, break, live-stream and per-feature
 * user-id details. toString prints every field and includes the nested records' own toString
 * output.
 */
package com.ralnotor.module.group;

/** 运营活动信息 */
public final class ActivityInfo {
    /*package*/ final short activityState;

    /*package*/ final boolean isInner;

    /*package*/ final UserInfo lecturer;

    /*package*/ final ActivityInfoLiveInfo liveInfo;

    /*package*/ final int micMode;

    /*package*/ final long micTime;

    /*package*/ final boolean allowChat;

    /*package*/ final boolean allowVoice;

    /*package*/ final ActivityInfoUserIds userIds;

    /*package*/ final ActivityInfoBannerInfo bannerInfo;

    /*package*/ final ActivityInfoK12Info k12Info;

    /**
     * Null is accepted for every object argument. The matching getter then returns null, and
     * toString prints "null" in its place.
     */
    public ActivityInfo(
            short activityState,
            boolean isInner,
            UserInfo lecturer,
            ActivityInfoLiveInfo liveInfo,
            int micMode,
            long micTime,
            boolean allowChat,
            boolean allowVoice,
            ActivityInfoUserIds userIds,
            ActivityInfoBannerInfo bannerInfo,
            ActivityInfoK12Info k12Info) {
        this.activityState = activityState;
        this.isInner = isInner;
        this.lecturer = lecturer;
        this.liveInfo = liveInfo;
        this.micMode = micMode;
        this.micTime = micTime;
        this.allowChat = allowChat;
        this.allowVoice = allowVoice;
        this.userIds = userIds;
        this.bannerInfo = bannerInfo;
        this.k12Info = k12Info;
    }

    /**
     * activityState is a short, the same type that ActivitySimpleInfo and Group.activityState use.
     */
    public short getActivityState() {
        return activityState;
    }

    public boolean isInner() {
        return isInner;
    }

    public UserInfo getLecturer() {
        return lecturer;
    }

    public ActivityInfoLiveInfo getLiveInfo() {
        return liveInfo;
    }

    public int getMicMode() {
        return micMode;
    }

    public long getMicTime() {
        return micTime;
    }

    public boolean getAllowChat() {
        return allowChat;
    }

    public boolean getAllowVoice() {
        return allowVoice;
    }

    public ActivityInfoUserIds getUserIds() {
        return userIds;
    }

    public ActivityInfoBannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public ActivityInfoK12Info getK12Info() {
        return k12Info;
    }

    @Override
    public String toString() {
        // Fields are joined with commas and no spaces, e.g.
        // ActivityInfo{activityState=1,isInner=false,lecturer=null,...,k12Info=null} for a
        // sparsely filled object.
        return "ActivityInfo{" +
                "activityState=" + activityState + "," +
                "isInner=" + isInner + "," +
                "lecturer=" + lecturer + "," +
                "liveInfo=" + liveInfo + "," +
                "micMode=" + micMode + "," +
                "micTime=" + micTime + "," +
                "allowChat=" + allowChat + "," +
                "allowVoice=" + allowVoice + "," +
                "userIds=" + userIds + "," +
                "bannerInfo=" + bannerInfo + "," +
                "k12Info=" + k12Info +
                "}";
    }
}
