/*
 * Serializable holder for one picture: a local file path, an upload URL, an integer percent, a
 * height and width, and a separate logical height and width. All state lives in plain fields with
 * getters and setters, and no value is checked or derived from another.
 */
package com.quavivik.ralnotor.business.message.vo;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class PictureVo implements Serializable {
	private String uploadUrl;
	private String localPicPath;
	/**
	 * Defaults to 0, as do all four size fields, until its setter runs.
	 */
	private int percent;
	private int height;
	private int width;
	/**
	 * Kept apart from height and width, and nothing here ties the two pairs together, so each pair
	 * must be set on its own.
	 */
	private int logicHeight;
	private int logicWidth;

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public String getLocalPicPath() {
		return localPicPath;
	}

	public void setLocalPicPath(String localPicPath) {
		this.localPicPath = localPicPath;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getLogicHeight() {
		return logicHeight;
	}

	public void setLogicHeight(int logicHeight) {
		this.logicHeight = logicHeight;
	}

	public int getLogicWidth() {
		return logicWidth;
	}

	public void setLogicWidth(int logicWidth) {
		this.logicWidth = logicWidth;
	}
}
