/*
 * Describes one lesson entry as a courseware id, a duration, a trial flag, names, a progress rate,
 * a size and a watermark code, filled by Gson from the annotated keys. update lets an existing
 * instance take on fresh values from another instance while it keeps its own lessonId, lessonType
 * and some other fields. isShowWatermark turns the integer watermark code into a boolean.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LessonInfoVo implements Serializable {
	/**
	 * The only watermark code that isShowWatermark treats as true.
	 */
	private static final int LESSON_PLAY_WITH_MATER_MARK = 1 ;
	/**
	 * Has no SerializedName, so with Gson's default naming it matches only a JSON key named
	 * isStudying. update copies it across.
	 */
	private boolean isStudying ;
	
	/**
	 * Copies ten fields from lesson into this instance. It does not copy lessonId, lessonType,
	 * studySchedule, videoSize, ocsId or showWatermark, so those keep their current values.
	 * Passing null throws a NullPointerException on the first field read, before any field
	 * changes.
	 */
	public void update( LessonInfoVo lesson ){
		this.coursewareId 		= lesson.coursewareId;
		this.duration 			= lesson.duration;
		this.isTrail			= lesson.isTrail;
		this.lessonName			= lesson.lessonName;
		this.materialType		= lesson.materialType;
		this.scheduleRate		= lesson.scheduleRate;
		this.unitId				= lesson.unitId;
		this.unitName			= lesson.unitName;
		this.isStudying     	= lesson.isStudying ;
		this.downloadStatus		= lesson.downloadStatus ;
	}
	
	@SerializedName("coursewareId")
	private long coursewareId;
	@SerializedName("duration")
	private int duration;
	/**
	 * The Java name is isTrail, but Gson reads and writes it under the JSON key isTrial.
	 */
	@SerializedName("isTrial")
	private boolean isTrail;
	@SerializedName("lessonId")
	private long lessonId;
	@SerializedName("lessonName")
	private String lessonName;
	@SerializedName("lessonType")
	private int lessonType;
	@SerializedName("materialType")
	private int materialType;
	/**
	 * Held as a double here, while LessonSimpleVo uses a float for the same key.
	 */
	@SerializedName("scheduleRate")
	private double scheduleRate;
	@SerializedName("unitId")
	private int unitId;
	@SerializedName("unitName")
	private String unitName;
	
	@SerializedName("studySchedule")
	private int studySchedule;
	
	/**
	 * A float here, while LessonSimpleVo declares videoSize as an int.
	 */
	@SerializedName("videoSize")
	private float videoSize ;
	
	/**
	 * Has no annotation. Besides setDownloadStatus, only update changes it from outside, by
	 * copying the other instance's value.
	 */
	private int downloadStatus ;
	
	
	public long getCoursewareId() {
		return coursewareId;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Both isIsTrail/setIsTrail and isTrail/setTrail read and write the same isTrail field, so
	 * either pair may be used with the same result.
	 */
	public boolean isIsTrail() {
		return isTrail;
	}

	public void setIsTrail(boolean isTrail) {
		this.isTrail = isTrail;
	}

	public void setCoursewareId(long coursewareId) {
		this.coursewareId = coursewareId;
	}
	

	public boolean isTrail() {
		return isTrail;
	}

	public void setTrail(boolean isTrail) {
		this.isTrail = isTrail;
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

	public int getLessonType() {
		return lessonType;
	}

	public void setLessonType(int lessonType) {
		this.lessonType = lessonType;
	}

	public int getMaterialType() {
		return materialType;
	}

	public void setMaterialType(int materialType) {
		this.materialType = materialType;
	}

	public double getScheduleRate() {
		return scheduleRate;
	}

	public void setScheduleRate(double scheduleRate) {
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

	public boolean isStudying() {
		return isStudying ;
	}

	public void setStudying(boolean isStudying) {
		this.isStudying = isStudying;
	}

	public int getStudySchedule() {
		return studySchedule;
	}

	public void setStudySchedule(int studySchedule) {
		this.studySchedule = studySchedule;
	}

	public float getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(float videoSize) {
		this.videoSize = videoSize;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	@SerializedName("ocsId")
	private long ocsId ;
	
	public long getOcsId() {
		return ocsId;
	}

	public void setOcsId(long ocsId) {
		this.ocsId = ocsId;
	}
	
	@SerializedName("showWatermark")
	private int showWatermark ;
	
	public int getShowWatermark() {
		return showWatermark;
	}

	public void setShowWatermark(int showWatermark) {
		this.showWatermark = showWatermark;
	}

	/**
	 * Returns true when showWatermark is 1. The values 0, 2 and any other value give false.
	 */
	public boolean isShowWatermark(){
		return showWatermark == LESSON_PLAY_WITH_MATER_MARK;
	}
	
	
	
	
	
}
