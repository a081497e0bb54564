/*
 * Plain holder of one class session: its name, begin and end times as longs, and the lecturer's
 * integer id.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupClassInfoVo {
	
	private String className;
	
	/**
	 * Nothing here checks that classBeginTime precedes classEndTime, and both stay 0 until set.
	 */
	private long classBeginTime;
	
	private long classEndTime;
	
	private int lecturerId;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public long getClassBeginTime() {
		return classBeginTime;
	}

	public void setClassBeginTime(long classBeginTime) {
		this.classBeginTime = classBeginTime;
	}

	public long getClassEndTime() {
		return classEndTime;
	}

	public void setClassEndTime(long classEndTime) {
		this.classEndTime = classEndTime;
	}

	public int getLecturerId() {
		return lecturerId;
	}

	public void setLecturerId(int lecturerId) {
		this.lecturerId = lecturerId;
	}
	
	

}
