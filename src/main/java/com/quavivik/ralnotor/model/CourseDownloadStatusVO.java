/*
 * Pairs a course code and lesson id with a download status code and a progress value kept as a
 * string. Besides @Keep for shrinking, it carries no serialization annotations.
 */
package com.quavivik.ralnotor.model;

import android.support.annotation.Keep;


@Keep
public class CourseDownloadStatusVO {
	private int downLoadStatus;
	private String courseCode;
	private String ocsLessonID;
	private String downLoadProgress;
	
	public int getDownLoadStatus() {
		return downLoadStatus;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public String getOcsLessonID() {
		return ocsLessonID;
	}
	public void setOcsLessonID(String ocsLessonID) {
		this.ocsLessonID = ocsLessonID;
	}
	public void setDownLoadStatus(int downLoadStatus) {
		this.downLoadStatus = downLoadStatus;
	}
	public String getDownLoadProgress() {
		return downLoadProgress;
	}
	public void setDownLoadProgress(String downLoadProgress) {
		this.downLoadProgress = downLoadProgress;
	}	
}
