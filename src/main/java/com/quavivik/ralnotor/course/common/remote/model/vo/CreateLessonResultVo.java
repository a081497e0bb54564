/*
 * Gson-mapped result that carries a lessonId and a coursewareId, both as longs.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateLessonResultVo implements Serializable {

    @SerializedName("lessonId")
    private long lessonId;

    @SerializedName("coursewareId")
    private long coursewareId;

    /**
     * 课件ID
     */
    public long getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(long coursewareId) {
        this.coursewareId = coursewareId;
    }

    /**
     * Both IDs are primitive longs, so each reads 0 when the JSON omits its key.
     */
    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }
}
