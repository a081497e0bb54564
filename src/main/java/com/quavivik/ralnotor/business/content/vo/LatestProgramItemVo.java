/*
 * Plain holder for one entry of the latest-course list, with course id, name, type, live status, a
 * user id and a show flag. It has no serialization annotations and does nothing beyond field
 * access.
 */
package com.quavivik.ralnotor.business.content.vo;

import android.support.annotation.Keep;


//最新课旁路更新
@Keep
public class LatestProgramItemVo {

	private boolean isShow;

	private int liveStatus;

	/**
	 * userId is an int while videoId is a long, so the two ids are not interchangeable.
	 */
	private int userId;

	private long videoId;

	private String videoName;
	
	private int contentType;

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public int getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}	
}
