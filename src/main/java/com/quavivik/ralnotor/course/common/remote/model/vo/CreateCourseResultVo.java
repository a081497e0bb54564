package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of content/v1.1/course/create_course: the new course's id (WeikeEditActivity).
 */
public class CreateCourseResultVo implements Serializable {
    @SerializedName("courseId")
    private long courseId;

    public long getCourseId() {
        return courseId;
    }
}
