/*
 * Live-stream details of an activity, held in ActivityInfo.liveInfo: a content id, a name, an
 * image URL, a paused flag, and nested records for settings and usable time. Values are stored by
 * reference as given. toString nests the settings and usable-time strings inside its own output.
 */
package com.ralnotor.module.group;

/** 活动的直播信息 */
public final class ActivityInfoLiveInfo {
    /*package*/ final String contentId;

    /*package*/ final String name;

    /*package*/ final String imageUrl;

    /*package*/ final boolean paused;

    /*package*/ final ActivityInfoLiveInfoSettings settings;

    /*package*/ final ActivityInfoLiveInfoUsableTime usableTime;

    /**
     * contentId is a String, so ids are compared as text. settings and usableTime may be null, and
     * toString renders them as "null".
     */
    public ActivityInfoLiveInfo(
            String contentId,
            String name,
            String imageUrl,
            boolean paused,
            ActivityInfoLiveInfoSettings settings,
            ActivityInfoLiveInfoUsableTime usableTime) {
        this.contentId = contentId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.paused = paused;
        this.settings = settings;
        this.usableTime = usableTime;
    }

    public String getContentId() {
        return contentId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The getter is named getPaused rather than isPaused.
     */
    public boolean getPaused() {
        return paused;
    }

    public ActivityInfoLiveInfoSettings getSettings() {
        return settings;
    }

    public ActivityInfoLiveInfoUsableTime getUsableTime() {
        return usableTime;
    }

    @Override
    public String toString() {
        return "ActivityInfoLiveInfo{" +
                "contentId=" + contentId + "," +
                "name=" + name + "," +
                "imageUrl=" + imageUrl + "," +
                "paused=" + paused + "," +
                "settings=" + settings + "," +
                "usableTime=" + usableTime +
                "}";
    }
}
