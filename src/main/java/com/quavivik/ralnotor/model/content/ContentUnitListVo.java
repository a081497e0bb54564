/*
 * Holds one content unit as Gson reads it: the unit id and its content id list come from JSON. The
 * index list is transient, so neither Gson nor Java serialization reads or writes it.
 */
package com.quavivik.ralnotor.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


/**
 * Content Unit List Vo
 * 
 */
@Keep
public class ContentUnitListVo implements Serializable {

	@SerializedName("contentIdList")
	private List<Long> contentIdList;

	@SerializedName("unitId")
	private int unitId;

	/**
	 * 内容单元索引
	 */
	private transient List<Integer> contentIndex = new ArrayList<Integer>();
	
	
	public List<Long> getContentIdList() {
		return contentIdList;
	}

	public void setContentIdList(List<Long> contentIdList) {
		this.contentIdList = contentIdList;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	/**
	 * Returns the live list, so callers who add to it change this object. After Java
	 * deserialization it is null, because field initializers do not run for a Serializable class,
	 * so only constructed objects start with an empty list.
	 */
	public List<Integer> getContentIndex() {
		return contentIndex;
	}

	/**
	 * Replaces the reference rather than copying into it, so a list fetched earlier from the
	 * getter no longer reflects this object.
	 */
	public void setContentIndex(List<Integer> contentIndex) {
		this.contentIndex = contentIndex;
	}

}
