/*
 * Wraps a CourseItemsVO page in a JSON reply carrying a time, a message and a numeric code. Each
 * field is bound to its JSON key through @SerializedName.
 */
package com.quavivik.ralnotor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class CourseModel implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized replies readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 922575033628395096L;

	@SerializedName("time")
	private String time;
	@SerializedName("message")
	private String message;
	/**
	 * Read from the JSON key code and exposed as getCode and setCode rather than under the field
	 * name.
	 */
	@SerializedName("code")
	private int mCode;
	@SerializedName("data")
	private CourseItemsVO courseData;

	public int getCode() {
		return mCode;
	}

	public void setCode(int code) {
		mCode = code;
	}

	public CourseItemsVO getCourseData() {
		return courseData;
	}

	public void setCourseData(CourseItemsVO courseData) {
		this.courseData = courseData;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
