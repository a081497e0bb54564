/*
 * Holds the list-level fields of one lesson, such as ids, name, type, duration, progress, size,
 * study count and a learned flag. Gson fills each field from the key in its annotation.
 * LessonDetailVo extends this class and adds further keys. Gson rejects a class hierarchy that
 * declares the same JSON name twice, so a subclass must not reuse any of these keys.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LessonSimpleVo implements Serializable{
	/**
	 * Reference values for lessonType. Nothing in this class compares the field with them, so any
	 * other integer is stored and returned unchanged.
	 */
	public static final int LESSON_TYPE_WEIKE = 1;
	public static final int LESSON_TYPE_SELL_COURSE = 2;
	@SerializedName("coursewareId")
	private long coursewareId;
	@SerializedName("duration")
	private int duration;
	@SerializedName("isTrial")
	private boolean isTrial;
	@SerializedName("lessonId")
	private long lessonId;
	@SerializedName("lessonName")
	private String lessonName;
	@SerializedName("lessonType")
	private int lessonType;
	@SerializedName("materialType")
	private int materialType;
	/**
	 * A float, so a rate received with more precision than a float can hold is rounded when it is
	 * parsed.
	 */
	@SerializedName("scheduleRate")
	private float scheduleRate;
	@SerializedName("unitId")
	private int unitId;
	@SerializedName("unitName")
	private String unitName;
	/**
	 * An int here, so a fractional size in the JSON fails int parsing in Gson; LessonInfoVo reads
	 * the same key as a float.
	 */
	@SerializedName("videoSize")
	private int videoSize;
	@SerializedName("lessonTarget")
	private String lessonTarget ;
	@SerializedName("studyCount")
	private int studyCount ;
	
	/**
	 * Left false when the key is absent, so a missing key and an explicit false look the same to
	 * callers.
	 */
	@SerializedName("hasLearned")
	private boolean hasLearned ;
	
	
	public long getLessonId() {
		return lessonId;
	}

	public void setLessonId(long lessonId) {
		this.lessonId = lessonId;
	}

	public long getCoursewareId() {
		return coursewareId;
	}

	public void setCoursewareId(long coursewareId) {
		this.coursewareId = coursewareId;
	}

	public boolean isHasLearned() {
		return hasLearned;
	}

	public void setHasLearned(boolean hasLearned) {
		this.hasLearned = hasLearned;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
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

	public int getStudyCount() {
		return studyCount;
	}

	public void setStudyCount(int studyCount) {
		this.studyCount = studyCount;
	}

	public boolean isTrial() {
		return isTrial;
	}

	public void setTrial(boolean isTrial) {
		this.isTrial = isTrial;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getMaterialType() {
		return materialType;
	}

	public void setMaterialType(int materialType) {
		this.materialType = materialType;
	}

	public float getScheduleRate() {
		return scheduleRate;
	}

	public void setScheduleRate(float scheduleRate) {
		this.scheduleRate = scheduleRate;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public int getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(int videoSize) {
		this.videoSize = videoSize;
	}

	
	
}
