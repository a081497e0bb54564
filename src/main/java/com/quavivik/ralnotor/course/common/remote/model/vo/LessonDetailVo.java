/*
 * Extends the basic lesson record with playback addresses, a signature string, owner and course
 * ids, a nested course object, several integer status codes and a cache switch. Gson fills the
 * annotated fields from their named keys and also fills the fields inherited from LessonSimpleVo.
 * Apart from isEnableCache, every method only reads or writes one field.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LessonDetailVo extends LessonSimpleVo implements Serializable {
	
	@SerializedName("hlsUrl")
	private String hlsUrl;
	public String getHlsUrl() {
		return hlsUrl;
	}

	public void setHlsUrl(String hlsUrl) {
		this.hlsUrl = hlsUrl;
	}

	@SerializedName("userSign")
	private String userSign;
	
	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	@SerializedName("videoUrl")
	private String videoUrl;
	
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * These five fields have no SerializedName, so with Gson's default naming they match JSON keys
	 * that equal the Java field names.
	 */
	private long createUserId;
	private long courseId;
	private int commentCount;
	/**
	 * Gson builds this nested object from a JSON object under the key courseInfo; when the key is
	 * missing, the field stays null.
	 */
	private CourseDetailVo courseInfo;
	private int achievementStatus;
	public long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(long createUserId) {
		this.createUserId = createUserId;
	}

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public CourseDetailVo getCourseInfo() {
		return courseInfo;
	}

	public void setCourseInfo(CourseDetailVo courseInfo) {
		this.courseInfo = courseInfo;
	}

	public int getAchievementStatus() {
		return achievementStatus;
	}

	public void setAchievementStatus(int achievementStatus) {
		this.achievementStatus = achievementStatus;
	}
	
	/**
	 * tenantId, lessonStatus and deleteStatus are kept as the raw integers the server sends, and
	 * this class never checks their range.
	 */
	@SerializedName("tenantId")
	private int tenantId;
	@SerializedName("lessonStatus")
	private int lessonStatus;
	@SerializedName("deleteStatus")
	private int deleteStatus;
	
	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public int getLessonStatus() {
		return lessonStatus;
	}

	public void setLessonStatus(int lessonStatus) {
		this.lessonStatus = lessonStatus;
	}

	public int getDeleteStatus() {
		return deleteStatus;
	}

	public void setDeleteStatus(int deleteStatus) {
		this.deleteStatus = deleteStatus;
	}


	@SerializedName("ocsStatus")
	private int ocsStatus;
	
	/**
	 * Stored as a String here, while LessonInfoVo declares its ocsId as a long, so the two types
	 * cannot share this value without a conversion.
	 */
	@SerializedName("ocsId")
	private String ocsId;
	
	public String getOcsId() {
		return ocsId;
	}

	public void setOcsId(String ocsId) {
		this.ocsId = ocsId;
	}

	public int getOcsStatus() {
		return ocsStatus;
	}

	public void setOcsStatus(int ocsStatus) {
		this.ocsStatus = ocsStatus;
	}


	@SerializedName("studySchedule")
	private int studySchedule;
	
	@SerializedName("showWatermark")
	private int showWatermark;
	
	public int getStudySchedule() {
		return studySchedule;
	}

	public void setStudySchedule(int studySchedule) {
		this.studySchedule = studySchedule;
	}

	public int getShowWatermark() {
		return showWatermark;
	}

	public void setShowWatermark(int showWatermark) {
		this.showWatermark = showWatermark;
	}

	/**
	 * Kept as the raw integer so that getEnableCache returns exactly what was received;
	 * isEnableCache turns it into a boolean.
	 */
	@SerializedName("enableCache")
	private int enableCache;

	public int getEnableCache() {
		return enableCache;
	}

	public void setEnableCache(int enableCache) {
		this.enableCache = enableCache;
	}

	/**
	 * Returns true only when enableCache equals 1. A value of 0, 2 or -1, or a missing key, which
	 * leaves the field at 0, gives false.
	 */
	public boolean isEnableCache() {
		return enableCache == 1;
	}
}
