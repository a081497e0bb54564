package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;

public class FissionTeacherCardVo implements Serializable {
    private FissionActivityPopupInfoVo activityPopupInfo;
    private int popupImage;
    private String popupSuccessContent;
    private String teacherAvatar;
    private String activityVo;
    private long groupId;
    private long activityId;

    public long getActivityId() {
        return activityId;
    }

    public String getActivityVo() {
        return activityVo;
    }

    public long getGroupId() {
        return groupId;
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

    public void setActivityPopupInfo(FissionActivityPopupInfoVo activityPopupInfo) {
        this.activityPopupInfo = activityPopupInfo;
    }
}
