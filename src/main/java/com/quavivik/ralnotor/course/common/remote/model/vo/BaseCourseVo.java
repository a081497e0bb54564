/*
 * Fields that course responses share, filled by Gson from the JSON keys named in each
 * SerializedName. Being Serializable, an instance can go into an Intent or Bundle extra whole.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields common to the course list entry (CourseVo) and the course detail (CourseDetailVo).
 */
public class BaseCourseVo implements Serializable {

    @SerializedName("courseName")
    private String courseName;

    @SerializedName("courseStatus")
    private int courseStatus;

    /**
     * Has a getter but no setter, so only deserialization fills it.
     */
    @SerializedName("coverUrl")
    private String coverUrl;

    @SerializedName("courseTarget")
    private String courseTarget;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCourseTarget() {
        return courseTarget;
    }

    public void setCourseTarget(String courseTarget) {
        this.courseTarget = courseTarget;
    }
}
