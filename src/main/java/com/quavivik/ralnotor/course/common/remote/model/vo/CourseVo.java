/*
 * Gson-mapped summary of a course, extending BaseCourseVo with its ID, creation and update times,
 * creator ID, last lesson, subscriber count and lesson count, all exposed through plain getters
 * and setters.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseVo extends BaseCourseVo implements Serializable {

    /**
     * Shelf status codes with the same values as in CourseDetailVo and BaseLessonVo: 0 for none,
     * -10 for off shelf and 10 for on shelf.
     */
    public static final int COURSE_STATUS_NONE = 0;
    public static final int COURSE_STATUS_OFF_SHELF = -10;
    public static final int COURSE_STATUS_ON_SHELF = 10;

    /**
     * Only one course type code is defined here, whereas CourseDetailVo also defines 2 for selling
     * a course.
     */
    public static final int COURSE_TYPE_WEIKE = 1;

    public static final int COURSE_PROGRESS_UPDATING = 0;
    public static final int COURSE_PROGRESS_FINISH = 1;

    @SerializedName("courseId")
    private long courseId;

    @SerializedName("createdTime")
    private String createdTime;

    @SerializedName("lastLessonId")
    private long lastLessonId;

    /**
     * The JSON key here is createdUserId, while CourseDetailVo reads createUserId, so the two
     * classes expect different keys.
     */
    @SerializedName("createdUserId")
    private int createdUserId;

    /**
     * 最近更新时间
     */
    @SerializedName("lastUpdatedTime")
    private String lastUpdatedTime;

    /**
     * subscribeCount is a primitive int, so a missing key leaves it at 0.
     */
    @SerializedName("subscribeCount")
    private int subscribeCount;

    /**
     * updatedTime and lastUpdatedTime come from separate keys and are both kept as raw Strings.
     */
    @SerializedName("updatedTime")
    private String updatedTime;

    @SerializedName("lessonCount")
    private int lessonCount;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    public long getLastLessonId() {
        return lastLessonId;
    }

    public void setLastLessonId(long lastLessonId) {
        this.lastLessonId = lastLessonId;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }
}
