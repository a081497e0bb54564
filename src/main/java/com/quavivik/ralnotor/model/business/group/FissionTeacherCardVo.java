/*
 * Card data for reading only: an activity id, a popup image, success text and a teacher avatar
 * URL, with no setters.
 */
package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;

public class FissionTeacherCardVo implements Serializable {
    /**
     * popupImage is an int, not a URL string like teacherAvatar.
     */
    private int popupImage;
    private String popupSuccessContent;
    private String teacherAvatar;
    private long activityId;

    public long getActivityId() {
        return activityId;
    }

    public int getPopupImage() {
        return popupImage;
    }

    public String getPopupSuccessContent() {
        return popupSuccessContent;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }
}
