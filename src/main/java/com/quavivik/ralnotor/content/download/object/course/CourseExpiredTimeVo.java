/*
 * Holds a course id and the user's expiry time for that course as a Gson-mapped, serializable
 * value object. The expiry stays the raw string from deserialization, with no parsing or checks
 * here.
 */
package com.quavivik.ralnotor.content.download.object.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseExpiredTimeVo implements Serializable {

    @SerializedName("courseId")
    private long courseId;
    @SerializedName("userExpiredTime")
    private String userExpiredTime;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getUserExpiredTime() {
        return userExpiredTime;
    }

    public void setUserExpiredTime(String userExpiredTime) {
        this.userExpiredTime = userExpiredTime;
    }
}
