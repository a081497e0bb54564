package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One unit of a course's catalogue: its id (0 for a micro-lesson's single unit) and its lessons'
 * ids in order.
 */
public class LessonUnitItemVo implements Serializable {
	@SerializedName("unitId")
	private long unitId;
	@SerializedName("lessonIdList")
	private List<Long> lessonIdList;

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public List<Long> getLessonIdList() {
		return lessonIdList;
	}

	public void setLessonIdList(List<Long> lessonIdList) {
		this.lessonIdList = lessonIdList;
	}
}
