/*
 * Gson-mapped base description of a lesson: its ID, name, owning course, status, type and target,
 * each bound to the JSON key of the same name.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseLessonVo implements Serializable {

    /**
     * Lesson status codes are 0 for none, -10 for off shelf and 10 for on shelf; lessonStatus is a
     * plain int, so nothing limits it to these three.
     */
    public static final int LESSON_STATUS_NONE = 0;
    public static final int LESSON_STATUS_OFF_SHELF = -10;
    public static final int LESSON_STATUS_ON_SHELF = 10;

    @SerializedName("lessonId")
    private long lessonId;

    @SerializedName("lessonName")
    private String lessonName;

    @SerializedName("courseId")
    private long courseId;

    @SerializedName("lessonStatus")
    private int lessonStatus;

    /**
     * lessonType has no constants in this class, so it holds whatever int the JSON supplies, and 0
     * when the key is absent.
     */
    @SerializedName("lessonType")
    private int lessonType;

    @SerializedName("lessonTarget")
    private String lessonTarget;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    /**
     * Compare the result with the LESSON_STATUS_ constants above.
     */
    public int getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(int lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public String getLessonTarget() {
        return lessonTarget;
    }

    public void setLessonTarget(String lessonTarget) {
        this.lessonTarget = lessonTarget;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }
}
