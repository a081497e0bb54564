package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag a teacher can put on a micro-lesson. isSelect is the picking screen's own mark and is not
 * sent.
 */
public class TagVo implements Serializable {
	@SerializedName("tagId")
	private long tagId;
	@SerializedName("tagText")
	private String tagText;

	public transient boolean isSelect;

	public long getTagId() {
		return tagId;
	}

	public String getTagText() {
		return tagText;
	}
}
