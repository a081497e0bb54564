/*
 * Carries the signature result for one courseware of a course: the courseware, course and tenant
 * ids, the signature string and two separate status codes. isSuccess draws its answer from status
 * alone.
 */
package com.quavivik.ralnotor.business.content.vo;

import android.support.annotation.Keep;


/**
 * 单节课全部的ocs签名返回
 */
@Keep
public class OCSUserSignResVo {

    /**
     * 课件id
     */
    private long coursewareId;

    /**
     * ocs状态
     */
    private int ocsStatus;

    /**
     * 租户ID
     */
    private int tenantId;

    /**
     * 课程id
     */
    private String videoId;

    /**
     * ocs签名
     */
    private String userSign;

    /**
     * 状态
     */
    private int status;

    public long getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(long coursewareId) {
        this.coursewareId = coursewareId;
    }

    public int getOcsStatus() {
        return ocsStatus;
    }

    public void setOcsStatus(int ocsStatus) {
        this.ocsStatus = ocsStatus;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    /**
     * videoId is a String here, unlike the long ids in the related list classes, so it must be
     * compared as text.
     */
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when status is 0; ocsStatus is not consulted, so a caller that needs it must check
     * it separately.
     */
    public boolean isSuccess(){
        return status == 0;
    }

}
