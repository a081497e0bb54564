package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of content/v1.1/course/share: what a share of a course or lesson shows (title, text,
 * picture) and the page it opens.
 */
public class CourseShareVo implements Serializable {
	@SerializedName("title")
	private String title;
	@SerializedName("content")
	private String content;
	@SerializedName("imgUrl")
	private String imgUrl;
	@SerializedName("shareUrl")
	private String shareUrl;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
