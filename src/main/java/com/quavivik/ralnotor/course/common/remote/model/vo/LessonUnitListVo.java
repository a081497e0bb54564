/*
 * Pairs a course id with its list of unit entries, both filled by Gson from courseId and unitList.
 * The list is null rather than empty when the key is absent, so callers must check it before they
 * iterate.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LessonUnitListVo implements Serializable {
	@SerializedName("courseId")
	private long courseId;
	@SerializedName("unitList")
	private List<LessonUnitItemVo> unitList;

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public List<LessonUnitItemVo> getUnitList() {
		return unitList;
	}

	public void setUnitList(List<LessonUnitItemVo> unitList) {
		this.unitList = unitList;
	}

	
}
