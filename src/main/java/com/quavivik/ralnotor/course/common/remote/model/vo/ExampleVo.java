package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * A sample micro-lesson shown to teachers as an example, with the reason it is recommended.
 */
public class ExampleVo extends BaseCourseVo {

    @SerializedName("courseId")
    private long courseId;

    @SerializedName("recommendText")
    private String recommendText;

    public long getCourseId() {
        return courseId;
    }

    public String getRecommendText() {
        return recommendText;
    }
}
