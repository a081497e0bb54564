/*
 * Carries a course id and its new status as a notification payload. Both values are set in the
 * constructor and can be replaced later through setters.
 */
package com.quavivik.ralnotor.business.content.vo;

import android.support.annotation.Keep;


@Keep
public class CourseStatusChangeNtfVo
{
	private long mCourseId;
	
	private int mCourseStatus;
	
	/**
	 * No default constructor is declared, so every instance must supply both values.
	 */
	public CourseStatusChangeNtfVo(long courseId, int courseStatus)
	{
		mCourseId = courseId;
		mCourseStatus = courseStatus;
	}

	public long getCourseId() {
		return mCourseId;
	}

	public void setCourseId(long mCourseId) {
		this.mCourseId = mCourseId;
	}

	public int getCourseStatus() {
		return mCourseStatus;
	}

	public void setCourseStatus(int mCourseStatus) {
		this.mCourseStatus = mCourseStatus;
	}
}
