/*
 * Adds a courseware id, a sort position and two counters to the fields inherited from
 * BaseLessonVo. Gson reads each one from the key named in its annotation, and the class does not
 * combine or check them.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LessonVo extends BaseLessonVo implements Serializable {
	@SerializedName("coursewareId")
	private long coursewareId;
	/**
	 * Stored as received; this class does not sort or renumber entries.
	 */
	@SerializedName("lessonSort")
	private int lessonSort;
	/**
	 * usefulCount and uselessCount are independent counters, and the class neither totals them nor
	 * keeps one from going below zero.
	 */
	@SerializedName("usefulCount")
	private int usefulCount;
	@SerializedName("uselessCount")
	private int uselessCount;
	
	public long getCoursewareId() {
		return coursewareId;
	}
	public void setCoursewareId(long coursewareId) {
		this.coursewareId = coursewareId;
	}
	
	public int getLessonSort() {
		return lessonSort;
	}
	public void setLessonSort(int lessonSort) {
		this.lessonSort = lessonSort;
	}
	public int getUsefulCount() {
		return usefulCount;
	}
	public void setUsefulCount(int usefulCount) {
		this.usefulCount = usefulCount;
	}
	public int getUselessCount() {
		return uselessCount;
	}
	public void setUselessCount(int uselessCount) {
		this.uselessCount = uselessCount;
	}
	
}
